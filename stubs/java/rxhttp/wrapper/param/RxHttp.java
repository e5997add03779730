// Stand-in for RxHttp's request (not served by any registry): requests made with OkHttp against
// a base URL, run on Schedulers.io(); get(url) is a GET whose body asDownload(path) saves to a
// file.
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static OkHttpClient client;
    private static String baseUrl = "";

    final String url;

    RxHttp(String url) {
        this.url = resolve(url);
    }

    public static synchronized void init(OkHttpClient okHttpClient, String base) {
        client = okHttpClient;
        baseUrl = base == null ? "" : base;
    }

    /** A form POST to baseUrl + url. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /** A GET of url. */
    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String resolve(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl + url;
    }

    Request request() {
        return new Request.Builder().url(url).build();
    }

    /** Executes the request; the answer must be 2xx. The caller closes it. */
    Response execute() throws IOException {
        Response response = client().newCall(request()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    /** Downloads the body into destPath and emits destPath. */
    public Observable<String> asDownload(String destPath) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                File file = new File(destPath);
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException | RuntimeException e) {
                    file.delete();
                    throw e;
                }
                return destPath;
            }
        }).subscribeOn(Schedulers.io());
    }
}
