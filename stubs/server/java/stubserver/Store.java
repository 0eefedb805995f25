/* Part of the server stand-in (see StubServer): its state, in memory, seeded from data.json. */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class Store {

	public final JSONObject data;

	Store(File dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
				Feature.OrderedField);
	}

	public JSONObject obj(String key) {
		JSONObject o = data.getJSONObject(key);
		if (o == null) {
			o = new JSONObject(true);
			data.put(key, o);
		}
		return o;
	}

	public JSONArray list(String key) {
		JSONArray a = data.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			data.put(key, a);
		}
		return a;
	}

	/** the item of list `key` whose `field` equals value, or null */
	public JSONObject find(String key, String field, Object value) {
		for (int i = 0; i < list(key).size(); i++) {
			JSONObject o = list(key).getJSONObject(i);
			if (String.valueOf(o.get(field)).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	/** a user by user name or mobile */
	public JSONObject findUser(String account) {
		JSONObject u = find("users", "user_name", account);
		return u != null ? u : find("users", "mobile", account);
	}

	/** the next free `id` of list `key` */
	public int nextId(String key) {
		int max = 0;
		for (int i = 0; i < list(key).size(); i++) {
			max = Math.max(max, list(key).getJSONObject(i).getIntValue("id"));
		}
		return max + 1;
	}
}
