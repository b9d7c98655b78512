/*
 * Sub-product entry with no constructor or setters; Gson in ProdActivity fills its fields by
 * reflection.
 */
package com.example.x.haier.entity;

/**
 * 产品（品类下的子产品）
 */
public class Prod {

    private String sub_prod_id;
    private String sub_prod_name;

    public String getSub_prod_id() {
        return sub_prod_id;
    }

    public String getSub_prod_name() {
        return sub_prod_name;
    }
}
