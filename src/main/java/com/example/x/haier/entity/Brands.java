/*
 * Product-category row set once through the all-field constructor. Only the main product id and
 * name have getters; BrandAdapter, for example, uses the name to label its rows.
 */
package com.example.x.haier.entity;

/**
 * 品牌产品（品类）
 */
public class Brands {

    private String sub_prod_id;
    private String sub_prod_name;
    private String sort_no;
    private String main_prod_id;
    private String main_prod_name;
    private String brand_id;
    private String brand_name;

    /**
     * All seven parameters are strings, so a swapped pair still compiles; callers must match this
     * exact order.
     */
    public Brands(String sub_prod_id, String sub_prod_name, String sort_no, String main_prod_id,
                  String main_prod_name, String brand_id, String brand_name) {
        this.sub_prod_id = sub_prod_id;
        this.sub_prod_name = sub_prod_name;
        this.sort_no = sort_no;
        this.main_prod_id = main_prod_id;
        this.main_prod_name = main_prod_name;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
    }

    public String getMain_prod_id() {
        return main_prod_id;
    }

    public String getMain_prod_name() {
        return main_prod_name;
    }
}
