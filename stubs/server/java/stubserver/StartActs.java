/* Part of the server stand-in (see StubServer): the acts of the app's start. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StartActs {

	static void register(StubServer s) {
		// splash ad: whether one is on, and its image on this machine
		s.register("adv_n", (req, out) -> {
			JSONObject adv = s.store.obj("splash_adv");
			out.put("android_adv", adv.getIntValue("on"));
			JSONObject item = new JSONObject();
			item.put("img", s.getBaseUrl() + adv.getString("img"));
			JSONArray list = new JSONArray();
			list.add(item);
			JSONObject androidList = new JSONObject();
			androidList.put("adv_list", list);
			out.put("android_list", androidList);
		});
	}
}
