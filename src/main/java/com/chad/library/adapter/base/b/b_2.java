/*
 * Abstract holder of a T value, a flag that starts false, and a string.
 */
package com.chad.library.adapter.base.b;

public  abstract class b_2 <T>{
    public T b;
    public boolean a = false;
    public  String  c;
}
