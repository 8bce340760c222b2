package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Stand-in for libGDX's Array (the code calls it a_2): size b, get a(index), add a(item), clear d(). */
public class a_2<T> {
    public int b;
    final ArrayList<T> items = new ArrayList<>();

    public a_2() {
    }

    public a_2(a_2<? extends T> array) {
        items.addAll(array.items);
        b = items.size();
    }

    public T a(int index) {
        return items.get(index);
    }

    public void a(T item) {
        items.add(item);
        b = items.size();
    }

    public void d() {
        items.clear();
        b = 0;
    }
}
