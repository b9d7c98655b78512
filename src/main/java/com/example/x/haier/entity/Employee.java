/*
 * Serializable record with public fields, so whole instances can be put into Intent extras or
 * bundles.
 */
package com.example.x.haier.entity;

import java.io.Serializable;

/**
 * 服务兵
 */
public class Employee implements Serializable {

    public String employee_id;
    public String name;
    public String netname;
    public double user_pj_score;
    public double lat;
    public double lng;
}
