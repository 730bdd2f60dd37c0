/*
 * Mutable holder for one flag, consentGiven, which defaults to false.
 */
package app.consent;

public class ConsentFlags {
    public boolean consentGiven;
}
