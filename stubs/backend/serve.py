"""Service booking's other servers: the reverse geocoder ServeActivity asks for the user's district
(maps.google.cn/maps/api/geocode/json?latlng=), the VIP flag, the user's contact (getUserInfo), the
devices stored per phone ("my products": getList, saveequipment, deletequipment, updatequipment1),
the service workers online near a region (selectFwbOnline) and the product-code check of a scan
(emc-api.example:8080/oid/checkOidForServe).  Districts and workers come from stubs/data/serve.json.

/_stub/serve/vip?mobile_phone=&vip=1 makes a phone VIP (or not, vip=0); nobody is VIP at first.
"""
import datetime
import math
import re

from server import route, on_reset, data, date_of
import workorders

PLACES = data('serve.json')
RADIUS_KM = 5
VIP = set()      # phones
DEVICES = {}     # id -> device
OIDS = set()     # product codes already checked in
SAVED = [0]      # devices saved so far (numbers the ids)


@on_reset
def reset():
    VIP.clear()
    DEVICES.clear()
    OIDS.clear()
    SAVED[0] = 0


def km(lat1, lng1, lat2, lng2):
    a = (math.sin(math.radians(lat2 - lat1) / 2) ** 2 + math.cos(math.radians(lat1)) * math.cos(math.radians(lat2))
         * math.sin(math.radians(lng2 - lng1) / 2) ** 2)
    return 12742 * math.asin(math.sqrt(a))


@route('/maps/api/geocode/json')
def geocode(req):
    """The district nearest to latlng, as address components (district, city, province, country)."""
    try:
        lat, lng = [float(x) for x in req.param('latlng', '').split(',')]
    except ValueError:
        return {'status': 'INVALID_REQUEST', 'results': []}
    d = min(PLACES['districts'], key=lambda d: km(lat, lng, d['lat'], d['lng']))
    return {'status': 'OK', 'results': [{
        'formatted_address': d['province'] + d['city'] + d['district'],
        'address_components': [
            {'long_name': d['district'], 'types': ['political', 'sublocality', 'sublocality_level_1']},
            {'long_name': d['city'], 'types': ['locality', 'political']},
            {'long_name': d['province'], 'types': ['administrative_area_level_1', 'political']},
            {'long_name': '中国', 'types': ['country', 'political']}]}]}


@route('/svc/portal/anzhuang/isVIP')
def is_vip(req):
    phone = req.param('mobile_phone', '')
    if not phone:
        return {'code': '400', 'message': '缺少手机号'}
    return {'code': '200', 'data': phone in VIP}


@route('/_stub/serve/vip')
def set_vip(req):
    phone = req.param('mobile_phone')
    (VIP.add if req.param('vip', '1') == '1' else VIP.discard)(phone)
    return {'mobile_phone': phone, 'vip': phone in VIP}


@route('/svc/portal/anzhuang/getUserInfo')
def user_info(req):
    """The contact and address of the phone's latest booking for itself."""
    phone = req.param('phone', '')
    own = [o for o in workorders.ORDERS.values() if o['phone'] == phone and o['mobile_phone'] == phone]
    if not own:
        return {'code': '404', 'message': '暂无联系人信息'}
    p = own[-1]['params']
    region = (p.get('region_name', '').split(' ') + ['', ''])[:3]
    return {'code': '200', 'username': p['customer_name'], 'province': region[0], 'city': region[1],
            'district': region[2], 'address': p['address']}


def device_fields(f):
    """The device's product (with its brand) and purchase fields from a save/update form, or an error message."""
    c, s = workorders.sub_product(f.get('product_id', ''))
    if s is None:
        return None, '请选择产品'
    day = date_of(f.get('pro_time', ''))
    if day is None or day > datetime.date.today():
        return None, '购机日期有误'
    b = workorders.brand(s['brand_id'])
    return {'brand_id': b['brand_id'], 'brand_name': b['brand_name'],
            'main_prod_id': c['value'], 'main_prod_name': c['text'], 'sub_prod_id': s['sub_prod_id'],
            'sub_prod_name': s['sub_prod_name'], 'pro_time': day.isoformat(), 'pro_mudel': f.get('pro_mudel', ''),
            'pro_number': f.get('pro_number', ''), 'pro_price': f.get('pro_price', '')}, None


@route('/svc/market/usercenter/getList')
def device_list(req):
    phone = req.param('mobile', '')
    if not phone:
        return {'code': '400', 'message': '请先登录'}
    return {'code': '200', 'equipmentsList': [d for d in DEVICES.values() if d['mobile'] == phone]}


@route('/svc/market/usercenter/saveequipment')
def device_save(req):
    """A device for the phone; the form names the product only, whose brand it takes."""
    if not req.param('mobile'):
        return {'code': '400', 'message': '请先登录'}
    fields, error = device_fields(req.form)
    if error:
        return {'code': '400', 'message': error}
    SAVED[0] += 1
    i = 'EQ%04d' % SAVED[0]
    DEVICES[i] = dict(fields, id=i, mobile=req.param('mobile'), is_claim='0')
    return {'code': '200', 'message': '保存成功', 'id': i}


@route('/svc/market/usercenter/updatequipment1')
def device_update(req):
    d = DEVICES.get(req.param('id', ''))
    if d is None or d['mobile'] != req.param('mobile'):
        return {'code': '404', 'message': '设备不存在'}
    fields, error = device_fields(req.form)
    if error:
        return {'code': '400', 'message': error}
    d.update(fields, is_claim=req.param('is_claim', d['is_claim']))
    return {'code': '200', 'message': '保存成功'}


@route('/svc/market/usercenter/deletequipment')
def device_delete(req):
    if DEVICES.pop(req.param('id', ''), None) is None:
        return {'code': '404', 'message': '设备不存在'}
    return {'code': '200', 'message': '删除成功'}


@route('/svc/portal/anzhuang/selectFwbOnline')
def workers_online(req):
    """The workers within RADIUS_KM of the region's district, nearest first."""
    words = (req.param('region_name') or '').split()
    places = [d for d in PLACES['districts'] if words and d['district'] == words[-1]]
    if not places:
        return {'code': '404', 'message': '该地区暂无服务网点'}
    d = places[0]
    near = sorted(PLACES['employees'], key=lambda e: km(d['lat'], d['lng'], e['lat'], e['lng']))
    return {'code': '200', 'poiLng': d['lng'], 'poiLat': d['lat'],
            'data': [e for e in near if km(d['lat'], d['lng'], e['lat'], e['lng']) <= RADIUS_KM]}


@route('/oid/checkOidForServe')
def check_oid(req):
    """A product code (letters and digits, 8 to 32) checks in once."""
    oid = req.param('oid') or ''
    if not re.match(r'^[A-Za-z0-9]{8,32}$', oid):
        return {'type': 'fail', 'code': '1', 'message': '无效的产品码'}
    if oid in OIDS:
        return {'type': 'fail', 'code': '0', 'message': '该产品码已登记'}
    OIDS.add(oid)
    return {'type': 'success', 'code': '200', 'message': '产品码校验成功'}
