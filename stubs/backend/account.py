"""Account: the SMS login of LoginActivity (fwtest2.brandnet.example/svc/portal/usercenter/get_sms
and submit_sms), the token refresh (svc/market/index/appRefreshToken?phone=) and the account
server's userinfo (account-api.example/userinfo, Authorization: Bearer <token>).

Tokens are issued per phone and all stay valid.  For other modules: phone_of(token) -> the phone
the token was issued to, or None; signed(form) -> whether an MD5Requester form is signed with a
valid token; profile(phone) -> that phone's profile (made on first use).
"""
import hashlib
import random
import time
import uuid

from server import route, on_reset, log

CODES = {}     # phone -> the SMS code last sent
TOKENS = {}    # access token -> phone
PROFILES = {}  # phone -> profile


@on_reset
def clear():
    for d in (CODES, TOKENS, PROFILES):
        d.clear()


def phone_of(token):
    return TOKENS.get(token)


def profile(phone):
    if phone not in PROFILES:
        now = int(time.time())
        name = '用户' + phone[-4:]
        PROFILES[phone] = {'name': name, 'username': phone, 'user_id': 10001 + len(PROFILES),
                           'given_name': name, 'phone_number': phone, 'phone_number_verified': True,
                           'created_at': now, 'updated_at': now}
    return PROFILES[phone]


def signed(form):
    """Whether a form posted through the app's MD5Requester carries a valid token and signature:
    sign = md5("k1=v1&...&kn=vn" + token), the other fields sorted by name."""
    token = form.get('token')
    text = '&'.join('%s=%s' % (k, v) for k, v in sorted(form.items()) if k not in ('token', 'sign'))
    return phone_of(token) is not None and form.get('sign') == hashlib.md5((text + token).encode()).hexdigest()


def issue(phone):
    token = uuid.uuid4().hex
    TOKENS[token] = phone
    profile(phone)
    return token, uuid.uuid4().hex


@route('/svc/portal/usercenter/get_sms')
def get_sms(req):
    phone = req.param('phone_number', '')
    if not phone:
        return {'type': 'error', 'message': '请输入手机号'}
    CODES[phone] = '%06d' % random.randrange(1000000)
    log('get_sms: code %s sent to %s' % (CODES[phone], phone))
    return {'type': 'success', 'data': {'delay': 60}}


@route('/svc/portal/usercenter/submit_sms')
def submit_sms(req):
    phone = req.param('phone_number', '')
    if not phone or CODES.get(phone) != req.param('sms_answer'):
        return {'type': 'error', 'message': '验证码错误或已失效'}
    del CODES[phone]
    token, refresh = issue(phone)
    return {'type': 'success', 'accessToken': token, 'refresh_token': refresh, 'message': ''}


@route('/svc/market/index/appRefreshToken')
def app_refresh_token(req):
    phone = req.param('phone', '')
    if not phone:
        return {'errorCode': '1', 'message': '缺少手机号'}
    token, refresh = issue(phone)
    return {'errorCode': '0', 'obj': {'token': token, 'refreshToken': refresh}}


@route('/userinfo')
def userinfo(req):
    auth = req.headers.get('Authorization') or ''
    phone = phone_of(auth[len('Bearer '):]) if auth.startswith('Bearer ') else None
    if phone is None:
        return 401, {'error': 'invalid_token'}
    return profile(phone)


@route('/_stub/account/sms')
def last_code(req):
    """The SMS code last sent to ?phone= (for tests)."""
    return {'code': CODES.get(req.param('phone'))}
