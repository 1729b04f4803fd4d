// Stand-in for the desugar runtime's ThrowableExtension (shrunk name): a(Throwable) prints the stack trace.
package com.google.a.a.a.a.a;

public final class a_2 {

    private a_2() {
    }

    public static void a(Throwable throwable) {
        throwable.printStackTrace();
    }
}
