/*
 * Groups seven static pass-through methods: each hands its single argument to a static method of q
 * or p and returns that result unchanged, with no logic of its own, while checked exceptions from
 * the target propagate as declared.
 */
package j;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public final class o {
    public static final f_2 a(x x) {
        return q.a(x);
    }

    public static final g_2 b(z z) {
        return q.b(z);
    }

    public static final boolean c(AssertionError e) {
        return p.b(e);
    }

    public static final x d(Socket socket) throws IOException {
        return p.c(socket);
    }

    public static final z e(File file) throws FileNotFoundException {
        return p.d(file);
    }

    public static final z f(InputStream stream) {
        return p.e(stream);
    }

    public static final z g(Socket socket) throws IOException {
        return p.f(socket);
    }
}
