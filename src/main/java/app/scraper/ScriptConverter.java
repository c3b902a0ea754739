/*
 * Retrofit converter that parses an HTML response body and returns the inner HTML of one script
 * element wrapped in a ScriptHolder. FACTORY offers this converter only when the requested type is
 * exactly ScriptHolder. For other types it returns null, so Retrofit asks other factories. convert
 * reads the whole body as a string and feeds tokens to treeBuilder until the EOF token has been
 * handled. It then releases the reader and searches treeBuilder's Document for script elements.
 */
package app.scraper;

import e0.a.a.t;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import q0.a.f.i;
import q0.a.f.k;
import q0.a.f.m;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ScriptConverter implements Converter<ResponseBody, ScriptHolder> {
    public static final Converter.Factory FACTORY = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == ScriptHolder.class ? new ScriptConverter() : null;
        }
    };

    @Override
    public ScriptHolder convert(ResponseBody responseBody) throws IOException {
        // string() reads the entire body into memory and closes it, so the body cannot be read a
        // second time.
        String input = responseBody.string();
        m treeBuilder = new q0.a.f.b();
        treeBuilder.b(new StringReader(input), "", new q0.a.f.g(treeBuilder));
        k tokeniser = treeBuilder.c_3;
        i.j eof = i.j.EOF;
        // feed tokens to the tree builder until the end-of-file token has been processed
        while (true) {
            // While e is false, c.m is called again and again; this loop only ever sets e to
            // false, so leaving this branch depends on that call.
            if (!tokeniser.e) {
                tokeniser.c.m(tokeniser, tokeniser.a_5);
                continue;
            }
            StringBuilder sb = tokeniser.g;
            i token;
            // Text collected in g takes precedence over the pending string f; both are cleared so
            // the text is handed over once.
            if (sb.length() != 0) {
                String chars = sb.toString();
                sb.delete(0, sb.length());
                tokeniser.f = null;
                // l_2 is a single object reused for every text token; its b field is overwritten
                // on each pass.
                i.c charToken = tokeniser.l_2;
                token = charToken;
                charToken.b = chars;
            } else {
                String pending = tokeniser.f;
                if (pending != null) {
                    i.c charToken = tokeniser.l_2;
                    charToken.b = pending;
                    tokeniser.f = null;
                    token = charToken;
                } else {
                    // With no text pending, d is used and e is reset, so the next pass calls c.m
                    // again before another token is taken.
                    tokeniser.e = false;
                    token = tokeniser.d;
                }
            }
            treeBuilder.c(token);
            token.g();
            if (token.a_5 == eof) {
                q0.a.f.a charReader = treeBuilder.b;
                Reader reader = charReader.b;
                // A failing close() is ignored; the finally block clears the reader's fields
                // either way, and the tree builder's fields are cleared after it.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    } finally {
                        charReader.b = null;
                        charReader.a = null;
                        charReader.h = null;
                    }
                }
                treeBuilder.b = null;
                treeBuilder.c_3 = null;
                treeBuilder.e = null;
                Document document = treeBuilder.d;
                t.g("script");
                q0.a.g.d evaluator = q0.a.g.g.h("script");
                t.i(evaluator);
                t.i(document);
                Elements scripts = new Elements();
                t.s(new q0.a.g.a(document, scripts, evaluator), document);
                // Index 1 is the second element collected into scripts; with fewer than two
                // matches this throws IndexOutOfBoundsException.
                Element script = scripts.get(1);
                String html = script.html();
                return new ScriptHolder(html);
            }
        }
    }
}
