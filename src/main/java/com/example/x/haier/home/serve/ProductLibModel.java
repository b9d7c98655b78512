package com.example.x.haier.home.serve;

import java.io.Serializable;

/**
 * "brand_id": "BRAND0021",
 * "brand_name": "海尔品牌",
 * "id": "SUBPROD0192",
 * "is_claim": "1",
 * "main_prod_id": "6",
 * "main_prod_name": "智能冷柜",
 * "sub_prod_id": "101106",
 * "sub_prod_name": "BCD-218"
 */

public class ProductLibModel implements Serializable{
    /**
     * Field names match the server's JSON keys for Gson. Serializable lets it travel as the
     * "ProductLibModel" Intent extra.
     */
    public String brand_id;
    public String brand_name;
    public String id;
    public String is_claim;
    public String main_prod_id;
    public String main_prod_name;
    public String mobile;
    public String sub_prod_id;
    public String sub_prod_name;

}
