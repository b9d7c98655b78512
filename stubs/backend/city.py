"""Province / city / district data (WelcomeActivity caches it in the file city_info)."""
from server import route, data


@route('/portal/common/hp_dq_json')
def city_info(req):
    return data('city.json')
