// Stands in for the game platform's login and billing server that the SDK's Api classes post to
// (/json_*.do): in-process on 127.0.0.1, AES+Base64 JSON bodies through the project's CryptoUtil and
// JsonUtil, balances kept in memory (0 until a test credits one).
package standin;

import com.bw.gamecomb.lite.model.BuyReq;
import com.bw.gamecomb.lite.model.BuyResp;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.model.GameActivtionReq;
import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;
import com.bw.gamecomb.lite.model.GameServerLoginReq;
import com.bw.gamecomb.lite.model.GameUpdateReq;
import com.bw.gamecomb.lite.model.GameUpdateResp;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;
import com.bw.gamecomb.lite.util.CryptoUtil;
import com.bw.gamecomb.lite.util.JsonUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PlatformServer {
	private final String currentVersion;
	private final Map<String, Integer> balances = new HashMap<String, Integer>();
	private final Map<String, Integer> userNumIds = new HashMap<String, Integer>();
	private final Map<String, Integer> counts = new HashMap<String, Integer>();
	private int orders;
	private HttpServer server;

	public PlatformServer(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void credit(String userId, int yuan) {
		balances.put(userId, balance(userId) + yuan);
	}

	public synchronized int requests(String path) {
		Integer n = counts.get(path);
		return n == null ? 0 : n;
	}

	private void serve(HttpExchange exchange) throws IOException {
		// Through a proxy the request line carries the absolute URI: only its path counts.
		String path = exchange.getRequestURI().getPath();
		synchronized (this) {
			counts.put(path, requests(path) + 1);
		}
		int status = 200;
		byte[] reply;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			byte[] sealed = CryptoUtil.decode(body, 0, body.length);
			byte[] plain = CryptoUtil.decipher(sealed, 0, sealed.length);
			CommnResp resp = answer(path, new String(plain, StandardCharsets.UTF_8));
			if (resp == null) {
				status = 404;
				reply = new byte[0];
			} else {
				byte[] json = JsonUtil.toJson(resp).getBytes(StandardCharsets.UTF_8);
				sealed = CryptoUtil.cipher(json, 0, json.length);
				reply = CryptoUtil.encode(sealed, 0, sealed.length);
			}
		} catch (Exception e) {
			status = 400;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized CommnResp answer(String path, String json) throws Exception {
		if (path.equals("/json_activate.do")) {
			GameActivtionReq req = (GameActivtionReq) JsonUtil.fromJson(json, GameActivtionReq.class);
			return empty(req.getGameId()) ? reply(new CommnResp(), -1, "缺少游戏编号")
					: reply(new CommnResp(), 10062, "激活成功");
		} else if (path.equals("/json_login.do")) {
			GameLoginReq req = (GameLoginReq) JsonUtil.fromJson(json, GameLoginReq.class);
			String token = req.getExtra() == null ? null : req.getExtra().get("token");
			GameLoginResp resp = new GameLoginResp();
			if (empty(req.getUserId()) || empty(req.getPassword()) || empty(token)) {
				return reply(resp, 10010, "登录失败：账号或令牌为空");
			}
			Integer id = userNumIds.get(req.getUserId());
			if (id == null) {
				id = 10001 + userNumIds.size();
				userNumIds.put(req.getUserId(), id);
			}
			resp.setUserNumId(id);
			resp.setSign(md5(req.getUserId() + req.getGameId() + token));
			return reply(resp, 10023, "登录成功");
		} else if (path.equals("/json_zone_login.do")) {
			GameServerLoginReq req = (GameServerLoginReq) JsonUtil.fromJson(json, GameServerLoginReq.class);
			return empty(req.getUserId()) || empty(req.getGameServerZone())
					? reply(new CommnResp(), 10091, "角色登录失败")
					: reply(new CommnResp(), 10090, "角色登录成功");
		} else if (path.equals("/json_gameVersionUpdate.do")) {
			GameUpdateReq req = (GameUpdateReq) JsonUtil.fromJson(json, GameUpdateReq.class);
			GameUpdateResp resp = new GameUpdateResp();
			if (compareVersions(req.getVersion(), currentVersion) < 0) {
				resp.setDownLoadUrl(address() + "/download/game-" + currentVersion + ".apk");
				return reply(resp, 7, "发现新版本" + currentVersion);
			}
			return reply(resp, -4, "当前已是最新版本");
		} else if (path.equals("/json_order.do")) {
			PayReq req = (PayReq) JsonUtil.fromJson(json, PayReq.class);
			PayResp resp = new PayResp();
			resp.setBwOrderId("BW" + req.getGameId() + String.format("%08d", ++orders));
			resp.setNotifyUrl(address() + "/notify.do");
			Map<String, String> result = new HashMap<String, String>();
			result.put("orderId", req.getOrderId());
			result.put("rechargeAmount", String.valueOf(req.getRechargeAmount()));
			resp.setResult(result);
			return reply(resp, 0, "下单成功");
		} else if (path.equals("/json_consume.do")) {
			BuyReq req = (BuyReq) JsonUtil.fromJson(json, BuyReq.class);
			BuyResp resp = new BuyResp();
			int balance = balance(req.getUserId());
			int value = Integer.parseInt(req.getConsumeValue());
			if (balance < value) {
				resp.setBalance(String.valueOf(balance));
				return reply(resp, 10051, "余额不足");
			}
			balances.put(req.getUserId(), balance - value);
			resp.setBalance(String.valueOf(balance - value));
			return reply(resp, 10052, "消费成功");
		} else if (path.equals("/json_balance.do")) {
			BuyReq req = (BuyReq) JsonUtil.fromJson(json, BuyReq.class);
			BuyResp resp = new BuyResp();
			resp.setBalance(String.valueOf(balance(req.getUserId())));
			return reply(resp, 10042, "查询成功");
		}
		return null;
	}

	private String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private int balance(String userId) {
		Integer b = balances.get(userId);
		return b == null ? 0 : b;
	}

	private static CommnResp reply(CommnResp resp, int code, String msg) {
		resp.setCode(code);
		resp.setMsg(msg);
		return resp;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** Dotted version numbers compared part by part; missing parts count as 0. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}
}
