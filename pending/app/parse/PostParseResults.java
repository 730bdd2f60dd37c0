package app.parse;

import http.HttpResponse;
import reflect.TypeReference;

/**
 * Subclassing keeps HttpResponse readable at runtime as the type argument.
 */
public final class PostParseResults extends TypeReference<HttpResponse> {
}
