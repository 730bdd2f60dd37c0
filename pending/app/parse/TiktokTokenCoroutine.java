package app.parse;

import functions.Function2;

import androidx.fragment.app.i0_2;

import checks.Preconditions;

import common.CollectionUtils;

import continuations.Continuation;

import coroutines.CoroutineScope;
import coroutines.ResultCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.regex.Pattern;

import lang.Unit;

import nodes.Comment;
import nodes.Document;
import nodes.Element;
import nodes.LeafNode;
import nodes.Node;
import nodes.XmlDeclaration;

import parsing.TreeBuilder;

import readonly.DataUtil;
import readonly.HttpConnection;
import readonly.Validate;

import select.Collector;
import select.Evaluator;
import select.QueryParser;

import stream.BoundedInputStream;

import suspend.DebugMetadata;
import suspend.SuspendLambda;

import web.Method;
import web.UncheckedIOException;

import app.consent.ResultHelper;

/**
 * Fetches the page and parses it into a document. It resumes emitter with the value of any input
 * named "_token" and cancels the scope, or resumes with "" if the scope is still active
 * afterwards.
 */
@DebugMetadata(c = "com.system.all.alldownloader.core.parse.parseImpl.TiktokParse$getToken$2$1", f = "TiktokParse.kt", l = {}, m = "invokeSuspend")
final public class TiktokTokenCoroutine extends SuspendLambda implements Function2 {
    public final ResultCallback<String> emitter;

    public Object scope;

    public TiktokTokenCoroutine(ResultCallback<? super String> resultCallback, Continuation<? super TiktokTokenCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.emitter = (ResultCallback<String>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TiktokTokenCoroutine tiktokTokenCoroutine = new TiktokTokenCoroutine(this.emitter, (Continuation) continuation);
        // Stores the scope so invokeSuspend can read it.
        tiktokTokenCoroutine.scope = obj;
        return (Continuation) tiktokTokenCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        TiktokTokenCoroutine tiktokTokenCoroutine = new TiktokTokenCoroutine(this.emitter, continuation);
        tiktokTokenCoroutine.scope = coroutineScope;
        Unit unit = Unit.INSTANCE;
        // Runs the body at once on a fresh instance and returns Unit whatever invokeSuspend gives
        // back.
        tiktokTokenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed earlier result is rethrown before any network work.
            ResultHelper.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            String url = "https://tikdown.org/";
            HttpConnection conn = new HttpConnection();
            Validate.requireNotEmpty("https://tikdown.org/", "Must supply a valid URL");
            HttpConnection.Base con = conn.req;
            try {
                // If encoding fails, url stays the unencoded literal.
                url = HttpConnection.encodeUrl(new URL("https://tikdown.org/")).toExternalForm();
            } catch (Exception ignored) {
            }
            try {
                con.setUrl(new URL(url));
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Malformed URL: https://tikdown.org/", e);
            }
            HttpConnection.Base request = conn.req;
            Method method = Method.GET;
            Validate.requireNotNull(method, "Method must not be null");
            request.method = method;
            // The GET runs synchronously here; network errors leave through sneakyThrow.
            conn.res = HttpConnection.Response.execute(conn.req, null);
            Validate.notNull(conn.res);
            HttpConnection.Response response = (HttpConnection.Response) conn.res;
            Validate.requireTrue(response.executed, "Request must be executed (with .execute(), .get(), or .post() before parsing response");
            // A buffered body gets a fresh stream and the read flag is cleared, so the re-read
            // check below passes.
            if (response.byteData != null) {
                byte[] bytes = response.byteData.array();
                response.bodyStream = new ByteArrayInputStream(bytes);
                response.inputStreamRead = false;
            }
            Validate.isFalse(response.inputStreamRead, "Input stream already read and parsed, cannot re-read.");
            InputStream body = response.bodyStream;
            String charsetName = response.charset;
            String baseUri = response.url.toExternalForm();
            i0_2 parser = response.request.parser;
            Pattern charsetPattern = DataUtil.charsetPattern;
            Document doc;
            if (body == null) {
                doc = new Document(baseUri);
            } else {
                BoundedInputStream input = BoundedInputStream.wrap(body, 32768, 0);
                try {
                    // The mark allows rewinding up to 32768 bytes, which covers the 5119-byte
                    // peek.
                    input.mark(32768);
                    Validate.requireTrue(true, "maxSize must be 0 (unlimited) or larger");
                    // Caps the peek: a read that reaches the limit writes only the remaining
                    // count, so firstBytes never exceeds 5119 bytes.
                    int remaining = 5119;
                    BufferedInputStream limited = BoundedInputStream.wrap(input, 32768, 5119);
                    Validate.requireTrue(true, "maxSize must be 0 (unlimited) or larger");
                    byte[] buffer = new byte[5119];
                    ByteArrayOutputStream output = new ByteArrayOutputStream(5119);
                    while (true) {
                        int read = limited.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        if (read >= remaining) {
                            output.write(buffer, 0, remaining);
                            break;
                        }
                        remaining -= read;
                        output.write(buffer, 0, read);
                    }
                    ByteBuffer firstBytes = ByteBuffer.wrap(output.toByteArray());
                    // One more byte tells whether the peek held the whole body; reset rewinds so a
                    // reparse starts from byte 0.
                    boolean fullyRead = input.read() == -1;
                    input.reset();
                    // A byte-order mark overrides the response's charset.
                    DataUtil.BomCharset bomCharset = DataUtil.detectCharsetFromBom(firstBytes);
                    if (bomCharset != null) {
                        charsetName = bomCharset.charset;
                    }
                    if (charsetName == null) {
                        // No charset known yet: parse as UTF-8 and look for a declared one
                        try {
                            CharBuffer chars = DataUtil.UTF_8.decode(firstBytes);
                            if (chars.hasArray()) {
                                char[] array = chars.array();
                                int arrayOffset = chars.arrayOffset();
                                int limit = chars.limit();
                                CharArrayReader reader = new CharArrayReader(array, arrayOffset, limit);
                                doc = ((TreeBuilder) parser.b).parse(reader, baseUri, parser);
                            } else {
                                String text = chars.toString();
                                doc = ((TreeBuilder) parser.b).parse(new StringReader(text), baseUri, parser);
                            }
                        } catch (UncheckedIOException e) {
                            // Parse I/O errors arrive wrapped and are unwrapped to their
                            // IOException cause.
                            throw (IOException) e.getCause();
                        }
                        Validate.notEmpty("meta[http-equiv=content-type], meta[charset]");
                        Evaluator evaluator = QueryParser.parse("meta[http-equiv=content-type], meta[charset]");
                        Validate.notNull(evaluator);
                        Validate.notNull(doc);
                        Iterator<Element> metaTags = Collector.collect(evaluator, doc).iterator();
                        String foundCharset = null;
                        while (metaTags.hasNext()) {
                            Node meta = metaTags.next();
                            if (meta.hasAttr("http-equiv")) {
                                foundCharset = DataUtil.getCharsetFromContentType(meta.attr("content"));
                            }
                            if (foundCharset == null && meta.hasAttr("charset")) {
                                foundCharset = meta.attr("charset");
                            }
                            if (foundCharset != null) {
                                break;
                            }
                        }
                        // With no charset from meta tags, the first node can supply one if it is
                        // an XML declaration or a comment that reads as one.
                        if (foundCharset == null && doc.childNodeSize() > 0) {
                            Node first = doc.childNode(0);
                            LeafNode declaration;
                            if (first instanceof XmlDeclaration) {
                                declaration = (XmlDeclaration) first;
                            } else if (first instanceof Comment) {
                                Comment comment = (Comment) first;
                                if (Comment.isXmlDeclarationData(comment.getData())) {
                                    declaration = comment.asXmlDeclaration();
                                } else {
                                    declaration = null;
                                }
                            } else {
                                declaration = null;
                            }
                            if (declaration != null && declaration.name().equalsIgnoreCase("xml")) {
                                foundCharset = declaration.attr("encoding");
                            }
                        }
                        String validCharset = DataUtil.validateCharset(foundCharset);
                        // A missing or UTF-8 charset keeps the first parse only when the peek held
                        // the whole body; otherwise the full stream is parsed.
                        if (validCharset == null || validCharset.equalsIgnoreCase(DataUtil.DEFAULT_CHARSET_NAME)) {
                            if (!fullyRead) {
                                doc = null;
                            }
                        } else {
                            // Spaces are trimmed and quotes stripped, so "'ISO-8859-1' " becomes
                            // ISO-8859-1. Any other charset forces a reparse.
                            charsetName = validCharset.trim().replaceAll("[\"']", "");
                            doc = null;
                        }
                    } else {
                        // A charset known from the response or BOM skips the peek parse, but it
                        // must be non-empty.
                        Validate.requireNotEmpty(charsetName,
                                "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML");
                        doc = null;
                    }
                    if (doc == null) {
                        // Parse again from the start with the detected charset
                        if (charsetName == null) {
                            charsetName = DataUtil.DEFAULT_CHARSET_NAME;
                        }
                        InputStreamReader streamReader = new InputStreamReader(input, charsetName);
                        BufferedReader reader = new BufferedReader(streamReader, 32768);
                        try {
                            // Skips the one decoded character of the byte-order mark so it never
                            // reaches the document.
                            if (bomCharset != null && bomCharset.offset) {
                                Validate.isTrue(reader.skip(1L) == 1L);
                            }
                            try {
                                doc = ((TreeBuilder) parser.b).parse(reader, baseUri, parser);
                            } catch (UncheckedIOException e) {
                                throw (IOException) e.getCause();
                            }
                            Charset charset;
                            if (charsetName.equals(DataUtil.DEFAULT_CHARSET_NAME)) {
                                charset = DataUtil.UTF_8;
                            } else {
                                charset = Charset.forName(charsetName);
                            }
                            doc.outputSettings.charset = charset;
                            // If the chosen charset cannot encode, output falls back to UTF-8.
                            if (!charset.canEncode()) {
                                doc.setCharset(DataUtil.UTF_8);
                            }
                        } finally {
                            reader.close();
                        }
                    }
                } finally {
                    input.close();
                }
            }
            HttpConnection.Request responseRequest = response.request;
            Validate.notNull(new HttpConnection(responseRequest, response, null));
            // Records the charset actually used and flags the body as read, so it cannot be parsed
            // again.
            response.charset = doc.outputSettings.charset.name();
            response.inputStreamRead = true;
            response.safeClose();
            Validate.notEmpty("input");
            String tagName = CollectionUtils.normalize("input");
            Iterable inputs = Collector.collect(new Evaluator.Tag(tagName), doc);
            Continuation callback = this.emitter;
            Iterator iterator = inputs.iterator();
            while (iterator.hasNext()) {
                Node el = (Element) iterator.next();
                boolean hasName = el.hasAttr("name");
                String val = el.attr("name");
                if (hasName && Preconditions.areEqual(val, "_token")) {
                    callback.resumeWith(el.attr("value"));
                    // Cancels the scope after resuming, so the empty-string fallback below is
                    // skipped.
                    CollectionUtils.cancel(coroutineScope, null, 1);
                }
            }

            // No token was found while the scope is still running
            if (CollectionUtils.isActive(coroutineScope)) {
                this.emitter.resumeWith("");
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable, including a checked IOException, propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // The erased cast lets checked exceptions be thrown undeclared; the return type only lets
    // callers write "throw".
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
