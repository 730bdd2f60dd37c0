package app.parse

import app.converter.ResponseConverter
import app.model.HttpResponse

/**
 * Adds nothing to ResponseConverter; it only fixes the result type to HttpResponse.
 */
class JsonResultType:ResponseConverter<HttpResponse>(){
}
