/*
 * Service-order record set once through the ten-argument constructor and read through getters; it
 * has no setters.
 */
package com.example.x.haier.entity;

/**
 * 服务单
 */
public class Services {

    private String pj_result;
    private String brand_desc;
    private String type;
    private String wo_id;
    private String product_name;
    private String emp_name;
    private String emp_id;
    private String server_name;
    private String require_service_time;
    private String emp_phone;

    /**
     * All ten parameters are strings in a fixed order. Swapping two still compiles, so callers
     * must follow this order exactly.
     */
    public Services(String pj_result, String brand_desc, String type, String wo_id, String product_name,
                    String emp_name, String emp_id, String server_name, String require_service_time,
                    String emp_phone) {
        this.pj_result = pj_result;
        this.brand_desc = brand_desc;
        this.type = type;
        this.wo_id = wo_id;
        this.product_name = product_name;
        this.emp_name = emp_name;
        this.emp_id = emp_id;
        this.server_name = server_name;
        this.require_service_time = require_service_time;
        this.emp_phone = emp_phone;
    }

    public String getPj_result() {
        return pj_result;
    }

    public String getBrand_desc() {
        return brand_desc;
    }

    public String getType() {
        return type;
    }

    public String getWo_id() {
        return wo_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRequire_service_time() {
        return require_service_time;
    }

    /**
     * 服务兵电话
     */
    public String getPhone() {
        return emp_phone;
    }
}
