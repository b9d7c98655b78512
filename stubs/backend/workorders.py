"""Service bookings: the brand/product catalogue (stubs/data/products.json), time slots, and the work
orders that the booking screens submit (addwodata), stored per phone and listed by the Orders tab,
which also rates them (savepj) and shows their one-ticket image (findYpddImage).  Orders are
assigned to the first worker of the service network (stubs/data/serve.json)."""
import datetime

from server import route, on_reset, data, log, now, date_of
import account

CATALOGUE = data('products.json')
WORKERS = data('serve.json')['employees']
SLOTS = ['08:00-10:00', '10:00-12:00', '13:00-15:00', '15:00-17:00', '17:00-19:00']
ORDERS = {}      # wo_id -> order


@on_reset
def reset():
    ORDERS.clear()


def brand(brand_id):
    for b in CATALOGUE['brands']:
        if b['brand_id'] == brand_id:
            return b
    return None


def brand_subs(b, c):
    """The brand's own products of the category (each product belongs to one brand)."""
    return [s for s in c['sub'] if s['brand_id'] == b['brand_id']]


def sub_product(sub_prod_id):
    for c in CATALOGUE['categories']:
        for s in c['sub']:
            if s['sub_prod_id'] == sub_prod_id:
                return c, s
    return None, None


@route('/svc/portal/app_common/getbrandproductNew')
def brand_products_new(req):
    """The categories of a brand, each with the brand's products (p_value = the category)."""
    b = brand(req.param('brand_id'))
    if b is None:
        return []
    return [{'text': c['text'], 'value': c['value'],
             'children': [{'text': s['sub_prod_name'], 'value': s['sub_prod_id'], 'p_value': c['value']}
                          for s in brand_subs(b, c)]}
            for c in CATALOGUE['categories'] if brand_subs(b, c)]


@route('/portal/common/getbrandproduct', '/app/portal/app_common/getbrandproduct')
def brand_products(req):
    """A brand's main products, or with main_prod_id that product's sub-products."""
    b = brand(req.param('brand_id'))
    if b is None:
        return []
    main = req.param('main_prod_id')
    rows = []
    for i, c in enumerate(CATALOGUE['categories']):
        if main and c['main_prod_id'] != main or not brand_subs(b, c):
            continue
        for j, s in enumerate(brand_subs(b, c) if main else [{'sub_prod_id': '', 'sub_prod_name': ''}]):
            rows.append({'sub_prod_id': s['sub_prod_id'], 'sub_prod_name': s['sub_prod_name'],
                         'sort_no': str(j if main else i), 'main_prod_id': c['main_prod_id'],
                         'main_prod_name': c['text'], 'brand_id': b['brand_id'], 'brand_name': b['brand_name']})
    return rows


@route('/portal/common/getService_time', '/app/portal/haier_common/getService_time',
       '/haier/portal/haier_common/getService_time')
def service_time(req):
    """The slots of the requested day; today only those that haven't begun; none left: the entry
    "请选择其他日期" that the booking screens look for."""
    day = date_of(req.param('require_service_date', ''))
    if day is None:
        return []
    now = datetime.datetime.now()
    none = [{'date_value': '请选择其他日期', 'date_show': '请选择其他日期'}]
    if day < now.date():
        return none
    return [{'date_value': s, 'date_show': s} for s in SLOTS
            if day > now.date() or int(s[:2]) > now.hour] or none


@route('/svc/portal/anzhuang/addwodata', '/app/portal/anzhuang/addwodata', '/portal/anzhuang/addwodata')
def add_work_order(req):
    f = req.form
    if req.path.startswith('/svc/') and not account.signed(f):
        return {'status': 'fail', 'code': '401', 'message': '签名校验失败'}
    phone = account.phone_of(f.get('access_token'))
    if phone is None:
        return {'status': 'fail', 'code': '401', 'message': '登录已失效，请重新登录'}
    missing = [k for k in ('service_type', 'customer_name', 'mobile_phone', 'address', 'require_service_date',
                           'service_time', 'product_id') if not f.get(k)]
    if missing:
        return {'status': 'fail', 'code': '500', 'message': '信息不完整：' + ','.join(missing)}
    names = []
    for pid in f['product_id'].split(','):
        s = sub_product(pid)[1]
        names.append(s['sub_prod_name'] if s else pid)
    wo_id = 'WO%s%04d' % (datetime.date.today().strftime('%Y%m%d'), len(ORDERS) + 1)
    ORDERS[wo_id] = {
        'wo_id': wo_id, 'phone': phone, 'wo_status': '1', 'pj_result': '未评价', 'if_evaluate': '未评价',
        'service_type': f['service_type'], 'type': CATALOGUE['service_types'].get(f['service_type'], ''),
        'brand_desc': '', 'product_name': ','.join(names), 'customer_name': f['customer_name'],
        'mobile_phone': f['mobile_phone'], 'address': f.get('region_name', '') + f['address'],
        'require_service_desc': f.get('require_service_desc', ''), 'emp_id': f.get('emp_id', ''),
        'require_service_date': f['require_service_date'], 'service_time': f['service_time'],
        'require_service_time': f['require_service_date'] + ' ' + f['service_time'],
        'enter_time': now(), 'assign_date': '', 'server_close_time': '', 'server_name': '',
        'emp_name': '', 'emp_phone': '', 'oughtmoney': '0', 'is_pay': False, 'params': dict(f)}
    log('work order %s for %s' % (wo_id, phone))
    return {'status': 'ok', 'code': '200', 'message': '提交成功', 'wo_id': wo_id}


@route('/_stub/workorders')
def list_all(req):
    return list(ORDERS.values())


LIST_KEYS = ('wo_status', 'pj_result', 'brand_desc', 'type', 'wo_id', 'product_name', 'emp_name', 'emp_id',
             'server_name', 'require_service_time', 'emp_phone', 'server_close_time')


@route('/portal/fuwudan/getwolist')
def work_order_list(req):
    """The phone's work orders, newest first."""
    phone = req.param('phone', '')
    return [{k: o[k] for k in LIST_KEYS} for o in reversed(list(ORDERS.values())) if o['phone'] == phone]


@route('/portal/fuwudan/getwowholeinfo')
def work_order_info(req):
    o = ORDERS.get(req.param('order_id', ''))
    if o is None:
        return {'code': '404', 'message': '工单不存在'}
    return {'order_id': o['wo_id'], 'enter_time': o['enter_time'], 'require_service_date': o['require_service_date'],
            'assign_date': o['assign_date'], 'server_close_time': o['server_close_time'],
            'oughtmoney': o['oughtmoney'], 'employee_name': o['emp_name'], 'mobile_phone': o['mobile_phone'],
            'server_name': o['server_name'], 'is_pay': o['is_pay'], 'service_type_desc': o['type'],
            'if_evaluate': o['if_evaluate']}


@route('/svc/portal/fuwudan/savepj')
def save_rating(req):
    """The rating of a closed order (CommentActivity, signed through MD5Requester)."""
    f = req.form
    if not account.signed(f):
        return {'code': '401', 'msg': '签名校验失败'}
    o = ORDERS.get(f.get('wo_id', ''))
    if o is None or o['phone'] != account.phone_of(f['token']):
        return {'code': '404', 'msg': '工单不存在'}
    if o['wo_status'] != '3' or o['if_evaluate'] == '已评价':
        return {'code': '500', 'msg': '该工单不能评价'}
    if f.get('satis_check') not in ('Y', 'M', 'N'):
        return {'code': '500', 'msg': '请选择评价满意程度'}
    o['rating'] = {k: f.get(k, '') for k in ('satis_check', 'If_fwms_ss', 'chaping_yuanyin', 'cus_remark')}
    o.update(pj_result='已评价', if_evaluate='已评价')
    return {'code': '200', 'msg': '评价成功'}


@route('/svc/portal/payment/findYpddImage')
def ypdd_image(req):
    """Where the order's one-ticket (一票到底) image lies, under the /svc/ base the app prefixes."""
    o = ORDERS.get(req.param('orderId', ''))
    if o is None:
        return {'errorCode': '1', 'message': '工单不存在'}
    return {'errorCode': '0', 'obj': {'image_url': 'portal/payment/ypdd/%s.png' % o['wo_id']}}


@route('/_stub/workorders/advance')
def advance(req):
    """Moves an order on, as the service network would: submitted -> assigned -> closed."""
    o = ORDERS[req.param('wo_id')]
    if o['wo_status'] == '1':
        e = WORKERS[0]
        o.update(wo_status='2', assign_date=now(), emp_name=e['name'], emp_id=e['employee_id'], emp_phone=e['phone'],
                 server_name=e['netname'])
    elif o['wo_status'] == '2':
        o.update(wo_status='3', server_close_time=req.param('close_time') or now(), oughtmoney=req.param('money', '80'))
    return o
