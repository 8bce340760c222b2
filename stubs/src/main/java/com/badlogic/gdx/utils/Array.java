/*
 * Unlike libGDX, items is a package-private list, not a public array.
 */
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Stand-in for libGDX's Array: size, get(index), add(item), clear(). */
public class Array<T> {
    public int size;
    final ArrayList<T> items = new ArrayList<>();

    public Array() {
    }

    public Array(Array<? extends T> array) {
        items.addAll(array.items);
        size = items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public void add(T item) {
        items.add(item);
        size = items.size();
    }

    public void clear() {
        items.clear();
        size = 0;
    }
}
