/*
 * A Retrofit converter that serializes each request value with the given Gson TypeAdapter into an
 * in-memory Okio buffer, then wraps those bytes as an OkHttp RequestBody.
 */
package com.sylalio.databinding.vm.retrofit

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter

/**
 * Writes a request value as JSON through its Gson adapter; a multipart method's parts go as
 * multipart/form-data.
 */
class RequestBodyConverter<T>(
    private val isMultipart: Boolean,
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing the writer flushes it into the buffer; reading the bytes before this could leave
        // out the last buffered output.
        writer.close()
        val type = if (isMultipart) "multipart/form-data" else "application/json; charset=UTF-8"
        return RequestBody.create(MediaType.get(type), buffer.readByteString())
    }
}
