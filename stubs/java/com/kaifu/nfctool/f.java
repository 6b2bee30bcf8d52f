// Stand-in for f (Kaifu NFC card SDK, published obfuscated), written from the app's callers; no NFC reader is here, so nothing is read or paid.
package com.kaifu.nfctool;

import java.util.Arrays;

public class f {
    public static void j(String s) {
    }

    public static void l(String s) {
    }

    public static void n(String s) {
    }

    public static void o(String s) {
    }

    public static void h(String s) {
    }

    public static void f(String s) {
    }

    public static void g(String s) {
    }

    public static void r(String s) {
    }

    public static void b(double amount) {
    }

    public static void b(byte[] data) {
    }

    public static byte[] c(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }

    public static void d(byte[] data) {
    }

    public static void i() {
    }

    public static void i(String s) {
    }

    public static void a(double amount) {
    }

    public static void a(int a, int b) {
    }

    public static void a(String s, int i) {
    }
}
