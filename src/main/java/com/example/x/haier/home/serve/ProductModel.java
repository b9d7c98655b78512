/*
 * Holds one product category tree as Gson reads it: a top entry with its text and value plus a
 * list of child categories.
 */
package com.example.x.haier.home.serve;

import java.util.ArrayList;
import java.util.List;

/**
 * {"children":[{"p_value":"1","text":"厨房电器","value":"10"},
 * {"p_value":"2","text":"电脑智能","value":"20"},
 * {"p_value":"3","text":"洗衣电器","value":"30"},
 * {"p_value":"4","text":"热水及净水器","value":"40"},
 * {"p_value":"5","text":"冰箱","value":"50"},
 * {"p_value":"6","text":"空气与集成灶","value":"60"},
 * {"p_value":"7","text":"电视","value":"70"},
 * {"p_value":"10","text":"空调","value":"110"},
 * {"p_value":"15","text":"其他","value":"150"}],
 * "text":"家电",
 * "value":"000"}]}
 */

public class ProductModel {
    public List<Children> children = new ArrayList<>();
    public String text;
    public String value;

    /**
     * Each child's p_value is the key ProductAdapter switches on to choose the icon.
     */
    public class Children {
        public String p_value;
        public String text;
        public String value;
    }

}
