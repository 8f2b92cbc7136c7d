package com.galvovex.product.home.bean;

/**
 * A block inserted into a column's article list at a position.
 */
public class InsertModuleBean {

    /**
     * Gson fills both fields by name from the getInsertModules list, so renaming one loses its
     * value.
     */
    public int position;
    public String title;
}
