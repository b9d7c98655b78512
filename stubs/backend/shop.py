"""Shop (Constant.BASE_URL_SHOP, eco.brand.example/api/app/appCall/): every call is a POST with
one form field jsonParam = {"opeType": OP, "map": {token, sessionId, ...}}, answered with
return_code ("0" = ok) and message.  app_call dispatches on opeType to the function registered
with @shop_op(OP), which gets the map; an unknown opeType gets return_code "1".

ecoToLogin opens a shop session for an account access token.  For other modules: shop_op(name)
to add an opeType; session(m) -> the session of the map's token and sessionId (keys token,
sessionId, storeUuid, customerUuid, phone), or None; @needs_session on an op that needs one;
ok(**fields) and fail(message), the answers; page(rows, m), the map's page of rows.
"""
import json
import math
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


def ok(**fields):
    return dict(fields, return_code='0', message='操作成功')


def fail(message):
    return {'return_code': '1', 'message': message}


def needs_session(fn):
    """Runs the op with the map's session, fn(m, s); an invalid session is told to log in again."""
    def op(m):
        s = session(m)
        return fn(m, s) if s else {'return_code': '51', 'message': '登录已失效，请重新登录'}
    return op


def page(rows, m):
    """The page nowPage (1-based; 0 is taken as 1) of pageShow rows, and the page count; pageShow 0
    (the Personal tab's badge counts) gives no rows."""
    size = int(m.get('pageShow') or 0)
    if size <= 0:
        return [], 0
    now = max(int(m.get('nowPage') or 1), 1)
    return rows[(now - 1) * size:now * size], int(math.ceil(len(rows) / float(size)))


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
