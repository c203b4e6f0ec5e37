package server;

import com.alibaba.fastjson.JSONObject;

/**
 * The weather: the stored forecast of the city with the given area code (adcode), or of the
 * named city when no code is given.
 */
class WeatherEndpoints {

    static void register(ForumServer server) {
        server.on("weather/15day", exchange -> {
            String adcode = exchange.param("adcode");
            for (Object o : server.state.getJSONObject("weather").getJSONArray("cities")) {
                JSONObject city = (JSONObject) o;
                if (adcode == null || adcode.isEmpty() ? city.getString("name").equals(exchange.param("city")) : city.getString("adcode").equals(adcode)) {
                    return city.getJSONArray("days");
                }
            }
            throw new ForumServer.Refusal(1, "暂无该城市的天气");
        });
    }
}
