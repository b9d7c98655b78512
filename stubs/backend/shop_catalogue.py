"""Shop catalogue (shop home, product lists, product details): the store's ads, notices, categories
and products from stubs/data/shop.json, product search with paging, the hot / offer / new product
windows, product details, favourites stored per customer, and reviews filtered by type and paged.
Every opeType needs a valid shop session (shop.needs_session).  Product and review pictures are
one tiny PNG served at /images/pic.png.

/_stub/shop/favourites -> {customerUuid: [{uuid, productUuid}]}
"""
import struct
import uuid
import zlib

from server import route, on_reset, data
from shop import shop_op, needs_session, ok, fail, page

SHOP = data('shop.json')
IMG = 'http://eco.brand.example/images/pic.png?p='
FAVOURITES = {}  # customerUuid -> {favourite uuid: productUuid}
WINDOW = 6       # products in each of the hot / offer / new windows


@on_reset
def clear():
    FAVOURITES.clear()


def png():
    """An 8x8 grey PNG."""
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    rows = b''.join(b'\x00' + b'\xbb\xbb\xbb' * 8 for _ in range(8))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 8, 8, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


PNG = png()


@route('/images/pic.png')
def picture(req):
    return PNG


@route('/_stub/shop/favourites')
def favourites(req):
    return {c: [{'uuid': f, 'productUuid': p} for f, p in favs.items()] for c, favs in FAVOURITES.items()}


def product(uuid_):
    return next((p for p in SHOP['products'] if p['uuid'] == uuid_), None)


def window_item(p):
    """An item of the product windows (HotSaleGoodsBean / NewGoodsRecommendBean)."""
    return {'uuid': p['uuid'], 'skuNo': p['skuNo'], 'name': p['name'], 'price': p['price'],
            'markPrice': p['markPrice'], 'imageUrl': IMG + p['uuid'], 'saleCount': p['saleCount']}


def category_name(uuid_):
    return next((c['name'] for c in SHOP['categorys'] if c['uuid'] == uuid_), '')


def favourite_of(customer, product_uuid):
    return next((f for f, p in FAVOURITES.get(customer, {}).items() if p == product_uuid), None)


@shop_op('getStoreIndexRollingPicture')
@needs_session
def rolling_pictures(m, s):
    return ok(store_ad=[{'imageUrl': IMG + 'ad%d' % i, 'actionType': '{"actionId":"%s"}' % a['productUuid']}
                        for i, a in enumerate(SHOP['store_ad'])])


@shop_op('getStoreNotice')
@needs_session
def notices(m, s):
    return ok(store_notice=SHOP['store_notice'])


@shop_op('getStoreCategory')
@needs_session
def categories(m, s):
    return ok(categorys=[{'uuid': c['uuid'], 'categoryName': c['name']} for c in SHOP['categorys']])


@shop_op('storeSearch')
@needs_session
def search(m, s):
    """Products of categoryUuid (all when empty), paged."""
    found = [p for p in SHOP['products'] if not m.get('categoryUuid') or p['categoryUuid'] == m['categoryUuid']]
    items, total = page(found, m)
    return ok(wm={'nowPage': max(1, int(m.get('nowPage') or 1)), 'totalPage': total, 'totalCount': len(found)},
              products=[{'uuid': p['uuid'], 'skuNo': p['skuNo'], 'name': p['name'], 'pic': IMG + p['uuid'],
                         'shopPrice': p['price'], 'marketPrice': p['markPrice']} for p in items])


@shop_op('getStoreIndexHotSale')
@needs_session
def hot_sale(m, s):
    """The best sellers."""
    best = sorted(SHOP['products'], key=lambda p: -p['saleCount'])[:WINDOW]
    return ok(store_hotProductWindow=[window_item(p) for p in best])


@shop_op('getStoreProductsPit')
@needs_session
def offers(m, s):
    """The biggest price cuts."""
    cuts = sorted(SHOP['products'], key=lambda p: p['price'] / p['markPrice'])[:WINDOW]
    return ok(store_productPit=[window_item(p) for p in cuts])


@shop_op('getStoreIndexNewProducts')
@needs_session
def new_products(m, s):
    """The products added last."""
    return ok(store_productWindow=[window_item(p) for p in SHOP['products'][::-1][:WINDOW]])


def appraise(r):
    """A review as ProductAppraiseContent."""
    return {'customerName': r['customerName'], 'picList': [{'picUrl': IMG + '%s-%d' % (r['uuid'], i)}
                                                           for i in range(r['pics'])],
            'productAppraise': {'uuid': r['uuid'], 'productUuid': r['productUuid'], 'appScore': r['appScore'],
                                'appContent': r['appContent'], 'opeTime': r['opeTime'],
                                'customerName': r['customerName'], 'hasShowPic': '1' if r['pics'] else '0',
                                'productName': product(r['productUuid'])['name']}}


def review_type(r):
    """1 好评 (4-5), 2 中等 (3), 3 差评 (1-2)."""
    return '1' if r['appScore'] >= 4 else '2' if r['appScore'] == 3 else '3'


@shop_op('getProductDetailPage')
@needs_session
def detail(m, s):
    """The product's details; goodRate (好评度) is the share in % of its reviews that are 好评, 100 with none."""
    p = product(m.get('productUuid'))
    if p is None:
        return fail('商品不存在')
    reviews = [r for r in SHOP['reviews'] if r['productUuid'] == p['uuid']]
    favourite = favourite_of(s['customerUuid'], p['uuid'])
    good = [r for r in reviews if review_type(r) == '1']
    info = {'uuid': p['uuid'], 'productUuid': p['uuid'], 'skuNo': p['skuNo'], 'productName': p['name'],
            'shopPrice': p['price'], 'marketPrice': p['markPrice'], 'stock': p['stock'],
            'saleCount': p['saleCount'], 'appCount': len(reviews), 'adviceNote': category_name(p['categoryUuid']),
            'goodRate': round(100 * len(good) / len(reviews)) if reviews else 100,
            'smallImageUrl': IMG + p['uuid'], 'centerImageUrl': IMG + p['uuid'], 'bigImageUrl': IMG + p['uuid'],
            'desc': '<p>%s</p><img src="%s">' % (p['name'], IMG + p['uuid']),
            'storeUuid': SHOP['store']['storeUuid'], 'storeName': SHOP['store']['storeName'],
            'hasFavorite': '1' if favourite else '0', 'productFavoriteUuid': favourite,
            'protections': [{'name': '正品保障'}]}
    if reviews:
        info['appraiseInfo'] = appraise(reviews[-1])
    return ok(productDetailInfo=info)


@shop_op('addProductFavorite')
@needs_session
def add_favourite(m, s):
    """state 1 added (with its uuid), 2 failed (no such product), 3 already a favourite."""
    if product(m.get('productUuid')) is None:
        return ok(state='2')
    have = favourite_of(s['customerUuid'], m['productUuid'])
    if have:
        return ok(state='3', uuid=have)
    fav = uuid.uuid4().hex
    FAVOURITES.setdefault(s['customerUuid'], {})[fav] = m['productUuid']
    return ok(state='1', uuid=fav)


@shop_op('deleteProductFavorite')
@needs_session
def delete_favourite(m, s):
    if FAVOURITES.get(s['customerUuid'], {}).pop(m.get('productFavoriteUuid'), None) is None:
        return fail('该收藏不存在')
    return ok()


@shop_op('getComments')
@needs_session
def comments(m, s):
    """The product's reviews of type (1 好评, 2 中等, 3 差评, 4 有图; all when absent), paged, with the counts."""
    reviews = [r for r in SHOP['reviews'] if r['productUuid'] == m.get('productUuid')][::-1]
    kind = m.get('type')
    shown = [r for r in reviews if not kind or (r['pics'] > 0 if kind == '4' else review_type(r) == kind)]
    items, total = page(shown, m)
    counts = [len([r for r in reviews if review_type(r) == t]) for t in '123']
    return ok(allCount=len(reviews), goodCount=counts[0], middleCount=counts[1], badCount=counts[2],
              picCount=len([r for r in reviews if r['pics'] > 0]), totalPage=total,
              list=[appraise(r) for r in items])
