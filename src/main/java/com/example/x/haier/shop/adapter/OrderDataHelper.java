/*
 * Turns server order summaries into the flat row list that OrderAdapter draws. Each order adds its
 * header bean, then its goods items unchanged, then its footer bean, in order. For example, two
 * orders with 2 and 1 goods give 4 + 3 = 7 rows.
 */
package com.example.x.haier.shop.adapter;

import com.example.x.haier.shop.bean.OrderGoodsItem;
import com.example.x.haier.shop.bean.OrderSummary;
import com.example.x.haier.shop.bean.ShouHouListFootBean;
import com.example.x.haier.shop.bean.ShouHouListHeadBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDataHelper {


    /**
     * Builds a new list on every call; an empty input returns an empty list, which adds nothing to
     * the screen.
     */
    public static List<Object> getDataAfterHandle(List<OrderSummary> resultList) {
        List<Object> dataList = new ArrayList<>();
        for (OrderSummary datas : resultList) {
            //按订单编号遍历的对象--head
            ShouHouListHeadBean listHeadBean = new ShouHouListHeadBean();
            // The header shows the order id, the store name and the readable status name.
            listHeadBean.setOrderCode(datas.getOrderId());
            listHeadBean.setShopName(datas.getStoreName());
            listHeadBean.setStatus(datas.getStatusName());
            dataList.add(listHeadBean);

            //按订单编号遍历的对象--content
            List<OrderGoodsItem> orderDetailList = datas.getOrderDetailList();
            // The goods items are added as the same objects found in the summary, one row each.
            dataList.addAll(orderDetailList);

            //按订单编号遍历的对象--FooterData
            ShouHouListFootBean listFootBean = new ShouHouListFootBean();
            listFootBean.setTotalAmount(datas.getMoney());
            // The uuid and customer uuid stored here are what the footer's buttons pass to the
            // details screen and the cancel popup.
            listFootBean.setUuid(datas.getUuid());
            listFootBean.setCustomerUuid(datas.getCustomerUuid());
            // The footer takes the state code instead of the status name, because OrderAdapter
            // compares it with codes such as "2" to decide whether cancel is shown.
            listFootBean.setStatus(datas.getState());
            dataList.add(listFootBean);
        }
        return dataList;
    }

}
