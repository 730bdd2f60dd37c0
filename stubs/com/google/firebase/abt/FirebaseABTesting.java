// Stand-in for Firebase's com.google.firebase.abt.FirebaseABTesting (not served here): a type the
// app's component fragment names; nothing calls it.
package com.google.firebase.abt;

public class FirebaseABTesting {
}
