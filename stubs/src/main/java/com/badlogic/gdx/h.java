package com.badlogic.gdx;

/**
 * Stand-in for libGDX's application adapter, not the real engine: create a(), resize a(w, h),
 * render b(), pause c(), resume d(), dispose e(). The wallpaper service calls them.
 */
public class h {
    public void a() {}
    public void a(int width, int height) {}
    public void b() {}
    public void c() {}
    public void d() {}
    public void e() {}
}
