package app.parse

import http.ResultParser
import model.HttpResponse

/**
 * Adds nothing to ResultParser; it only fixes the result type to HttpResponse.
 */
class JsonResultType:ResultParser<HttpResponse>(){
}
