/*
 * Stand-in for the recharge company's server, which can't be had here. It replaces the hosts
 * recharge.example, recharge-api.example, recharge-service.example and api.example
 * (/apis/apireqnew.aspx) and ledger-service.example (/webservice/appsservice.asmx/Ledger),
 * all mapped to this machine by stubs/hosts. JDK only; its state lives in memory.
 * Run alone (as root, for port 80): java stubs/recharge/RechargeServer.java
 * which seeds it with the accounts of stubs/recharge/accounts.txt.
 */
package recharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class RechargeServer {

	static class Account {
		final String userId, password, mobile;
		long balance;
		final List<String> ledger = new ArrayList<>();

		Account(String userId, String password, String mobile, long balance) {
			this.userId = userId;
			this.password = password;
			this.mobile = mobile;
			this.balance = balance;
		}

		void book(String remark, long amount) {
			balance += amount;
			ledger.add("<Table><REMARK>" + remark + "</REMARK><AMOUNT>" + amount + "</AMOUNT><BALANCE>"
					+ balance + "</BALANCE></Table>");
		}
	}

	record Recharge(long txnId, Account by, String operator, String number, long amount, String status,
			String time, long balance) {
		String line(boolean full) {
			String s = number + " " + amount + " " + status + " " + time;
			return full ? s + " " + operator : s;
		}
	}

	record Transfer(Account from, Account to, long amount, String time) {
	}

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final List<Recharge> recharges = new ArrayList<>();
	private final List<Transfer> transfers = new ArrayList<>();
	private final List<String> complaints = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	/** Starts a server on port 80 of this machine, seeded with lines "userid password mobile balance". */
	public static RechargeServer start(String accountLines) throws IOException {
		RechargeServer server = new RechargeServer();
		for (String line : accountLines.split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 4) {
				server.accounts.put(f[0], new Account(f[0], f[1], f[2], Long.parseLong(f[3])));
			}
		}
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.http.createContext("/apis/apireqnew.aspx", ex -> {
			Map<String, String> q = query(ex);
			server.send(ex, server.reply(q.get("uid"), q.get("pass"), q.get("mno"), q.get("msg")));
		});
		server.http.createContext("/webservice/appsservice.asmx/Ledger", ex -> {
			Map<String, String> q = query(ex);
			server.send(ex, server.ledger(q.get("UMobile"), q.get("Password")));
		});
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(Files.readString(Path.of("stubs/recharge/accounts.txt")));
		System.out.println("RechargeServer listening on port 80");
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private void send(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public synchronized long balance(String userId) {
		return accounts.get(userId).balance;
	}

	/** The complaint with that number, as "userid: text". */
	public synchronized String complaint(int number) {
		return complaints.get(number - 1);
	}

	/** The answer to one apireqnew.aspx call. */
	public synchronized String reply(String uid, String pass, String mno, String msg) {
		Account me = accounts.get(uid);
		if (me == null || !me.password.equals(pass) || mno == null || !mno.equals("91" + me.mobile)) {
			return "Invalid User Id or Password";
		}
		msg = msg == null ? "" : msg.trim();
		String now = LocalDateTime.now().format(TIME);
		if (msg.isEmpty()) {
			return "LOGIN SUCCESSFUL";
		} else if (msg.equals("CB")) {
			return "Your Balance is Rs. " + me.balance;
		} else if (msg.equals("cr") || msg.equals("dr")) {
			boolean daily = msg.equals("dr");
			String list = list(r -> r.by == me, daily ? 100 : 5, true, daily);
			return list == null ? "Recharge Transaction Not Found" : list;
		} else if (msg.startsWith("rcr")) {
			String mobile = msg.substring(3).trim();
			String list = list(r -> r.by.mobile.equals(mobile), 100, false, false);
			return list == null ? "Recharges of " + mobile + " not found" : list;
		} else if (msg.startsWith("cr")) {
			String number = msg.substring(2).trim();
			String list = list(r -> r.by == me && r.number.equals(number), 100, true, false);
			return list == null ? "Invalid Number: no recharge to " + number : list;
		} else if (msg.startsWith("add ")) {
			return transfer(me, msg.substring(4).trim().split("\\s+"), now);
		} else if (msg.equals("lt")) {
			StringBuilder out = new StringBuilder();
			int n = 0;
			for (int i = transfers.size() - 1; i >= 0 && n < 5; i--) {
				Transfer t = transfers.get(i);
				if (t.from == me || t.to == me) {
					out.append(n++ == 0 ? "" : "<br>").append(t.time).append(" Rs. ").append(t.amount)
							.append(t.from == me ? " to " + t.to.userId : " from " + t.from.userId);
				}
			}
			return n == 0 ? "No Fund Transaction Found" : out.toString();
		} else if (msg.startsWith("SC ")) {
			return register(msg.substring(3).split(",", -1));
		} else if (msg.startsWith("cc,")) {
			String text = msg.substring(3).trim();
			if (text.isEmpty()) {
				return "Complaint FAILED: Empty Complaint";
			}
			complaints.add(me.userId + ": " + text);
			return "Complaint Registered, Complaint No. " + complaints.size();
		}
		return recharge(me, msg.split("\\s+"), now);
	}

	private String list(Predicate<Recharge> which, int max, boolean withOperator, boolean daily) {
		StringBuilder out = new StringBuilder("RchTxns");
		int n = 0;
		for (int i = recharges.size() - 1; i >= 0 && n < max; i--) {
			Recharge r = recharges.get(i);
			if (which.test(r)) {
				out.append(',').append(r.line(withOperator));
				if (daily) {
					out.append(' ').append(r.txnId).append(' ').append(r.balance);
				}
				n++;
			}
		}
		return n == 0 ? null : out.toString();
	}

	private static long amount(String s) {
		return s.matches("[0-9]{1,9}") ? Long.parseLong(s) : 0;
	}

	private String recharge(Account me, String[] f, String now) {
		if (f.length != 3 || !f[0].matches("[A-Za-z0-9]+") || !f[1].matches("[0-9]+") || amount(f[2]) <= 0) {
			return "Recharge FAILED: Invalid Command";
		}
		long amount = amount(f[2]);
		String operator = f[0].toUpperCase();
		long txnId = 1001 + recharges.size();
		if (me.balance < amount) {
			recharges.add(new Recharge(txnId, me, operator, f[1], amount, "F", now, me.balance));
			return "Recharge FAILED: Insufficient Balance Rs. " + me.balance;
		}
		me.book("Recharge " + operator + " " + f[1], -amount);
		recharges.add(new Recharge(txnId, me, operator, f[1], amount, "S", now, me.balance));
		return "Recharge SUCCESSFUL " + operator + " " + f[1] + " Rs. " + amount + " Txn ID " + txnId
				+ " Balance Rs. " + me.balance;
	}

	private String transfer(Account me, String[] f, String now) {
		Account to = f.length == 2 ? accounts.get(f[0]) : null;
		long amount = f.length == 2 ? amount(f[1]) : 0;
		if (to == null || to == me) {
			return "Fund Transfer FAILED: Unknown User Id";
		} else if (amount <= 0) {
			return "Fund Transfer FAILED: Invalid Amount";
		} else if (me.balance < amount) {
			return "Fund Transfer FAILED: Insufficient Balance Rs. " + me.balance;
		}
		me.book("Transfer to " + to.userId, -amount);
		to.book("Transfer from " + me.userId, amount);
		transfers.add(new Transfer(me, to, amount, now));
		return "Fund Transfer SUCCESSFUL Rs. " + amount + " to " + to.userId + " Balance Rs. " + me.balance;
	}

	private String register(String[] f) {
		String name = f[0].trim(), mobile = f.length == 2 ? f[1].trim() : "";
		if (name.isEmpty() || !mobile.matches("[0-9]{10}")) {
			return "Registration FAILED: Name and 10 digit Mobile Number needed";
		}
		for (Account a : accounts.values()) {
			if (a.mobile.equals(mobile) || a.userId.equals(mobile)) {
				return "Registration FAILED: Mobile Number " + mobile + " already registered";
			}
		}
		String password = String.valueOf(100000 + random.nextInt(900000));
		accounts.put(mobile, new Account(mobile, password, mobile, 0));
		return "Registration SUCCESSFUL for " + name + ": User ID " + mobile + " Password " + password;
	}

	/** The ledger web service's XML: one Table per balance change, oldest first. */
	public synchronized String ledger(String userId, String password) {
		Account me = accounts.get(userId);
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><NewDataSet>");
		if (me != null && me.password.equals(password)) {
			me.ledger.forEach(out::append);
		}
		return out.append("</NewDataSet>").toString();
	}
}
