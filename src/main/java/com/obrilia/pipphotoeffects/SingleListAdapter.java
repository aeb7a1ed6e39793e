package com.obrilia.pipphotoeffects;

/**
 * Held by SelectImageActivity as a field that nothing sets or calls.
 */
public class SingleListAdapter {
}
