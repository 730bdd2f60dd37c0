/*
 * ResponseConverter for HttpResponse with no members of its own.
 */
package app.parse;

import app.converter.ResponseConverter;
import app.model.HttpResponse;

public final class PostParseResults extends ResponseConverter<HttpResponse> {
}
