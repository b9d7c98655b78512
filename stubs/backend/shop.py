"""Shop (Constant.BASE_URL_SHOP, eco.brand.example/api/app/appCall/): every call is a POST with
one form field jsonParam = {"opeType": OP, "map": {token, sessionId, ...}}, answered with
return_code ("0" = ok) and message.  app_call dispatches on opeType to the function registered
with @shop_op(OP), which gets the map; an unknown opeType gets return_code "1".

ecoToLogin opens a shop session for an account access token.  For other modules: shop_op(name)
to add an opeType; session(m) -> the session of the map's token and sessionId (keys token,
sessionId, storeUuid, customerUuid, phone), or None.
"""
import json
import uuid

from server import route, on_reset
import account

SHOP_OPS = {}
SESSIONS = {}   # token -> session
CUSTOMERS = {}  # phone -> customerUuid


@on_reset
def clear():
    SESSIONS.clear()
    CUSTOMERS.clear()


def shop_op(name):
    def register(fn):
        SHOP_OPS[name] = fn
        return fn
    return register


def session(m):
    s = SESSIONS.get(m.get('token'))
    return s if s and s['sessionId'] == m.get('sessionId') else None


@route('/api/app/appCall/')
def app_call(req):
    try:
        p = json.loads(req.param('jsonParam') or '')
    except ValueError:
        return {'return_code': '1', 'message': '参数错误'}
    fn = SHOP_OPS.get(p.get('opeType'))
    if fn is None:
        return {'return_code': '1', 'message': '不支持的操作: %s' % p.get('opeType')}
    return fn(p.get('map') or {})


@shop_op('ecoToLogin')
def eco_to_login(m):
    phone = account.phone_of(m.get('access_token'))
    if phone is None:
        return {'return_code': '51', 'message': '请先授权登录', 'login_url': 'http://account.example/login'}
    s = {'token': uuid.uuid4().hex, 'sessionId': uuid.uuid4().hex, 'storeUuid': m.get('storeUuid', ''),
         'customerUuid': CUSTOMERS.setdefault(phone, uuid.uuid4().hex), 'phone': phone}
    SESSIONS[s['token']] = s
    return dict(s, return_code='0', message='登录成功')
