"""Shop orders on the shop's URL (see shop.py): quotes and orders for a fast buy (products, prices
and pictures from the catalogue, shop_catalogue.py), the order list by state with the Personal
tab's badge counts, cancel / confirm receipt / delete, the customer's addresses, after-sale
applications, and logistics records (stubs/data/shop_logistics.json) for orders that have shipped.

Payment is billing: the pay-form calls answer a signed form for an unpaid order, the form's
gateway (/pay/gateway) never completes a payment, and orders stay unpaid.  Only a test moves an
order on (/_stub/shop/orders/state?orderId=&state=); /_stub/shop/orders lists what is stored.

Order states: 1 待付款, 3 已取消, 4 待发货, 5 已关闭, 6 待收货, 7 待评价.
"""
import datetime
import hashlib
import html
import itertools
import uuid

from server import route, on_reset, data, log, now, TIME
from shop import shop_op, needs_session, ok, fail, page
from shop_catalogue import SHOP, IMG, product

LOGISTICS = data('shop_logistics.json')
STATES = {'1': '待付款', '3': '已取消', '4': '待发货', '5': '已关闭', '6': '待收货', '7': '待评价'}
APPLY_TYPES = {'1': '退货', '2': '退款', '3': '换货'}
ADDRESS_KEYS = ('consignee', 'area', 'province', 'provinceName', 'city', 'cityName', 'region', 'address',
                'zipcode', 'mobile', 'telephone', 'isDefault')
ORDERS = {}      # customerUuid -> [order], newest first
ADDRESSES = {}   # customerUuid -> [address]
AFTERS = {}      # customerUuid -> [after-sale application], newest first
TRACKS = {}      # orderId -> logistics records
SEQ = itertools.count(1)


@on_reset
def clear():
    global SEQ
    for d in (ORDERS, ADDRESSES, AFTERS, TRACKS):
        d.clear()
    SEQ = itertools.count(1)


def customer(fn):
    """Runs the op with the session's customer (shop.needs_session)."""
    return needs_session(lambda m, s: fn(m, s['customerUuid']))


def find(rows, key):
    return next((r for r in rows if r['uuid'] == key), None)


def find_order(cust, key):
    """An order of the customer by its uuid or its number (the screens send either)."""
    for o in ORDERS.get(cust, []):
        if key and key in (o['uuid'], o['orderId']):
            return o
    return None


def quote(m, cust):
    """Prices the product × number from the catalogue, as fastbuy answers it; None if unknown."""
    p = product(m.get('productUuid'))
    number = int(m.get('number') or 1)
    if p is None or p['skuNo'] != m.get('skuNo') or number < 1:
        return None
    total = round(p['price'] * number, 2)
    detail = {'productUuid': p['uuid'], 'productName': p['name'], 'productImg': IMG + p['uuid'], 'attrAndValue': '',
              'nowPrice': p['price'], 'basePrice': p['price'], 'marketPrice': p['markPrice'], 'buyNum': number,
              'totalPrice': total, 'cartManagerUuid': ''}
    store = SHOP['store']
    return {'customerUuid': cust, 'storeUuid': store['storeUuid'], 'storeName': store['storeName'],
            'huoquanUuid': store['storeUuid'], 'payType': '1', 'affix': 0.0, 'totalMoney': str(total),
            'nowPromotion': '', 'detailModelList': [detail]}


def default_address(cust):
    rows = ADDRESSES.get(cust, [])
    return next((a for a in rows if a['isDefault'] == '1'), rows[0] if rows else None)


@shop_op('fastbuy')
@customer
def fastbuy(m, cust):
    cart = quote(m, cust)
    if cart is None:
        return fail('商品不存在')
    total = float(cart['totalMoney'])
    return ok(choosedAddress=default_address(cust), totalAffix='0.0', productTotalMoney=total,
              orderTotalMoney=str(total + cart['affix']), cartManagerList=[cart])


@shop_op('saveOrderForFastBuy')
@customer
def save_order(m, cust):
    cart = quote(m, cust)
    if cart is None:
        return fail('商品不存在')
    address = find(ADDRESSES.get(cust, []), m.get('chooseAreaId'))
    if address is None:
        return fail('请选择收货地址')
    d = cart['detailModelList'][0]
    order_uuid, order_id = uuid.uuid4().hex, datetime.datetime.now().strftime('%Y%m%d%H%M%S') + '%04d' % next(SEQ)
    order = {'uuid': order_uuid, 'orderId': order_id, 'payOrderId': order_id, 'customerUuid': cust,
             'storeUuid': cart['storeUuid'], 'storeName': cart['storeName'], 'state': '1',
             'orderStatusName': STATES['1'], 'orderTime': now(), 'opeTime': now(), 'delFlag': '0',
             'productMoney': d['totalPrice'], 'affixation': cart['affix'], 'totalMoney': d['totalPrice'],
             'payMoney': d['totalPrice'] + cart['affix'], 'orderMainAddressModel': dict(address),
             'detailList': [{'uuid': uuid.uuid4().hex, 'orderMainUuid': order_uuid, 'productUuid': d['productUuid'],
                             'productName': d['productName'], 'productMainImageUrl': d['productImg'],
                             'productType': '', 'basePrice': d['nowPrice'], 'buyNum': d['buyNum'],
                             'payMoney': d['totalPrice']}]}
    ORDERS.setdefault(cust, []).insert(0, order)
    log('shop order %s for %s' % (order_id, cust))
    return ok(payOrderId=order_id)


@shop_op('getOrderListByCustomerUuid')
@customer
def order_list(m, cust):
    orders = ORDERS.get(cust, [])
    rows, total_page = page([o for o in orders if not m.get('state') or o['state'] == m['state']], m)
    count = lambda state: str(sum(1 for o in orders if o['state'] == state))
    return ok(totalPage=total_page, orderList=rows, waitPayOrderNum=count('1'), waitShipOrderNum=count('4'),
              waitReceiveOrderNum=count('6'), waitAppraiseOrderNum=count('7'))


def move(o, state, **fields):
    o.update(fields, state=state, orderStatusName=STATES[state], opeTime=now())


@shop_op('cancelOrder')
@customer
def cancel_order(m, cust):
    o = find_order(cust, m.get('orderUuid'))
    if o is None or o['state'] != '1':
        return fail('只有待付款的订单可以取消')
    move(o, '3', cancelReason=m.get('cancelReason', ''))
    return ok()


@shop_op('orderConfirmReceive')
@customer
def confirm_receive(m, cust):
    o = find_order(cust, m.get('orderId'))
    if o is None or o['state'] != '6':
        return fail('只有待收货的订单可以确认收货')
    move(o, '7', receiveTime=now())
    return ok()


@shop_op('deleteOrder')
@customer
def delete_order(m, cust):
    o = find_order(cust, m.get('orderUuid'))
    if o is None or o['state'] not in ('3', '7'):
        return fail('该订单不能删除')
    ORDERS[cust].remove(o)
    return ok()


@shop_op('getAlipaySignWapOrderInfo')
@shop_op('getWeixinSignOrderInfo')
@shop_op('kjthjPay')
@customer
def pay_form(m, cust):
    """A signed form for the payment gateway, for an unpaid order only."""
    o = find_order(cust, m.get('payOrderId'))
    if o is None or o['state'] != '1':
        return fail('订单不是待付款状态')
    fields = [('payOrderId', o['orderId']), ('totalFee', '%.2f' % o['payMoney']),
              ('subject', o['detailList'][0]['productName'])]
    fields.append(('sign', hashlib.md5('&'.join('%s=%s' % f for f in fields).encode('utf-8')).hexdigest()))
    inputs = ''.join('<input type="hidden" name="%s" value="%s"/>' % (k, html.escape(v)) for k, v in fields)
    return ok(signOrderInfo='<form id="payForm" action="http://eco.brand.example/pay/gateway" method="post">%s'
                            '<input type="submit" value="确认支付"/></form>' % inputs)


@route('/pay/gateway')
def pay_gateway(req):
    """The payment service's stand-in: it never takes a payment."""
    return '<p>支付未完成：订单 %s 仍为待付款</p>' % html.escape(req.param('payOrderId', ''))


@shop_op('getCustomerAddress')
@customer
def address_list(m, cust):
    return ok(customerAddress=ADDRESSES.get(cust, []))


def save_address(a, m, cust):
    a.update({k: m.get(k, '') or '' for k in ADDRESS_KEYS}, regionName=m.get('regiomName', ''), opeTime=now())
    if a['isDefault'] == '1':
        for other in ADDRESSES.get(cust, []):
            if other is not a:
                other['isDefault'] = '0'


@shop_op('addCustomerAddress')
@customer
def add_address(m, cust):
    a = {'uuid': uuid.uuid4().hex, 'customerUuid': cust}
    save_address(a, m, cust)
    ADDRESSES.setdefault(cust, []).append(a)
    return ok(uuid=a['uuid'])


@shop_op('modifyCustomerAddress')
@customer
def modify_address(m, cust):
    a = find(ADDRESSES.get(cust, []), m.get('uuid'))
    if a is None:
        return fail('地址不存在')
    save_address(a, m, cust)
    return ok()


@shop_op('deleteCustomerAddress')
@customer
def delete_address(m, cust):
    a = find(ADDRESSES.get(cust, []), m.get('customerAddress'))
    if a is None:
        return fail('地址不存在')
    ADDRESSES[cust].remove(a)
    return ok()


@shop_op('saveOrderAfter')
@customer
def save_after(m, cust):
    mm = m.get('m') or {}
    o = find_order(cust, m.get('orderUuid'))
    kind = mm.get('applyType')
    if o is None or kind not in APPLY_TYPES or o['state'] not in (('4',) if kind == '2' else ('6', '7')):
        return fail('该订单不能申请' + APPLY_TYPES.get(kind, '售后'))
    d = o['detailList'][0]
    a = {'uuid': uuid.uuid4().hex, 'afterServiceNo': 'SH' + o['orderId'], 'customerUuid': cust, 'orderId': o['orderId'],
         'storeName': o['storeName'], 'applyType': kind, 'applyTypeStr': APPLY_TYPES[kind], 'state': '1',
         'statusName': '待审核', 'money': float(mm.get('money') or 0), 'reason': mm.get('reason') or '',
         'description': mm.get('description') or '', 'packageGoodOrNot': mm.get('packageGoodOrNot'),
         'backTypeName': '原路返回' if mm.get('returnType') == '2' else '', 'opeTime': now(),
         'customerName': mm.get('customerName') or '', 'customerTel': mm.get('customerTel') or '',
         'customerAddress': mm.get('customerAddress') or '',
         'orderDetailList': [{'productName': d['productName'],
                              'afterServiceNum': int(mm.get('afterServiceNum') or d['buyNum']),
                              'od': {'productMainImageUrl': d['productMainImageUrl'], 'payMoney': d['payMoney']}}],
         'logList': [{'operTypeName': '提交' + APPLY_TYPES[kind] + '申请', 'opeTime': now(),
                      'description': mm.get('description') or ''}]}
    AFTERS.setdefault(cust, []).insert(0, a)
    return ok(uuid=a['uuid'])


@shop_op('getOrderAfterList')
@customer
def after_list(m, cust):
    rows, total_page = page([a for a in AFTERS.get(cust, []) if a['applyType'] == m.get('applyType')], m)
    return ok(wm={'totalPage': total_page}, afterServiceList=rows)


@shop_op('viewOrderAfter')
@customer
def view_after(m, cust):
    a = find(AFTERS.get(cust, []), m.get('serviceUuid'))
    if a is None:
        return fail('售后申请不存在')
    return ok(afterMain=a, logList=a['logList'])


@shop_op('cancelOrderAfter')
@customer
def cancel_after(m, cust):
    a = find(AFTERS.get(cust, []), m.get('uuid'))
    if a is None or a['state'] != '1':
        return fail('该售后申请不能取消')
    AFTERS[cust].remove(a)
    return ok()


@shop_op('logisticsTracking')
@customer
def logistics(m, cust):
    o = find_order(cust, m.get('orderId'))
    if o is None or o['orderId'] not in TRACKS:
        return fail('暂无物流信息')
    return ok(**TRACKS[o['orderId']])


def ship(o):
    """Logistics records for a shipped order, from the data file, newest first, an hour apart."""
    a = o['orderMainAddressModel']
    start = datetime.datetime.now() - datetime.timedelta(hours=len(LOGISTICS['nodes']))
    datas = [{'time': (start + datetime.timedelta(hours=i)).strftime(TIME),
              'context': n.format(city=a.get('cityName', ''), region=a.get('regionName', ''))}
             for i, n in enumerate(LOGISTICS['nodes'])]
    TRACKS[o['orderId']] = {'logicNo': LOGISTICS['prefix'] + o['orderId'], 'logisCompany': LOGISTICS['logisCompany'],
                            'datas': list(reversed(datas))}


@route('/_stub/shop/orders')
def stored(req):
    return {'orders': ORDERS, 'addresses': ADDRESSES, 'afters': AFTERS}


@route('/_stub/shop/orders/state')
def set_state(req):
    """Moves an order on (a test paying or shipping it); 6 (shipped) gives it logistics records."""
    state = req.param('state')
    o = next((o for rows in ORDERS.values() for o in rows if o['orderId'] == req.param('orderId')), None)
    if o is None or state not in STATES:
        return 404, {'message': 'no such order or state'}
    move(o, state)
    if state == '6' and o['orderId'] not in TRACKS:
        ship(o)
    return o
