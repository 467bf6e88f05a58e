// Stand-in for the two devices behind WattUrl, which are not on these machines: the PLC1015's web
// form and the CTRLv4 board. Both drive one plant, a first-order lag: at each step Y moves a fixed
// part (LAG) of the way to U + D.
//   PLC1015: POST /PAGE1.XML stores the posted fields (PASS aside), makes a step with the controller
//            chosen by CType and answers an <INPUT ... NAME="..." VALUE="..." /> line a field it holds,
//            Y, E and U among them. Values on the wire are a tenth of the program's.
//   CTRLv4:  POST /U with "U=<u>&D=<d>" makes a step with that U and D; GET /Y answers "Y=<y>".
// Run: java stubs/Devices.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Devices
{
	static final float LAG = 0.3f;
	static final String CTYPE = "__R224_USINT_u", Y = "__X36_REAL_.4f", E = "__R238_REAL_.4f", U = "__Y10_REAL_.4f";

	static float m_fY = 0, m_fU = 0, m_fE = 0, m_fLastE = 0, m_fSum = 0;
	static int m_nType = 0;
	static Map<String, String> m_Fields = new LinkedHashMap<>();	// the PLC's form, wire values

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/PAGE1.XML", Devices::Plc);
		server.createContext("/U", x -> { Map<String, String> f = Form(x); Plant(Float.parseFloat(f.get("U")), Float.parseFloat(f.get("D"))); Answer(x, ""); });
		server.createContext("/Y", x -> Answer(x, "Y=" + m_fY + "\n"));
		server.start();
		System.out.println("Devices on port " + args[0]);
	}

	static void Plant(float u, float d)
	{
		m_fY += LAG * (u + d - m_fY);
	}

	// a field of the form in the program's units
	static float In(String name)
	{
		String v = m_Fields.get(name);
		return v == null ? 0 : Float.parseFloat(v) * 10;
	}

	static void Plc(HttpExchange x) throws IOException
	{
		Form(x).forEach((k, v) -> { if (!k.equals("PASS")) m_Fields.put(k, v); });
		int type = Math.round(In(CTYPE));
		if (type != m_nType)
		{
			m_nType = type;
			m_fSum = 0;
			m_fLastE = m_fE;
		}
		float e = m_fE, dE = e - m_fLastE;
		m_fLastE = e;
		switch (type)
		{
			case 10: m_fU = In("__R226_REAL_.4f"); break;
			case 20:
			{
				float h = In("__R266_REAL_.2f");
				m_fU = e > h ? In("__R262_REAL_.2f") : e < -h ? In("__R258_REAL_.2f") : m_fU;
				break;
			}
			case 30:
			{
				float h = In("__R282_REAL_.2f"), n = In("__R286_REAL_.2f");
				m_fU = e > n + h ? In("__R274_REAL_.2f") : e < -n - h ? In("__R270_REAL_.2f")
					 : Math.abs(e) < n - h ? In("__R278_REAL_.2f") : m_fU;
				break;
			}
			case 40: m_fU = In("__R290_REAL_.2f") * e; break;
			case 50: m_fSum += e; m_fU = In("__R294_REAL_.2f") * (e + m_fSum / In("__R298_REAL_.2f")); break;
			case 60: m_fU = In("__R302_REAL_.2f") * (e + In("__R306_REAL_.2f") * dE); break;
			case 70:
				m_fSum += e;
				m_fU = In("__R310_REAL_.2f") * (e + m_fSum / In("__R314_REAL_.2f") + In("__R318_REAL_.2f") * dE);
				break;
			case 80: m_fSum += e; m_fU = m_fSum / In("__R322_REAL_.2f"); break;
			default: m_fU = 0;
		}
		m_fU = Math.max(0, Math.min(100, m_fU));
		Plant(m_fU, In("__R234_REAL_.4f"));
		m_fE = In("__R230_REAL_.4f") - m_fY;
		m_Fields.put(Y, String.valueOf(m_fY / 10));
		m_Fields.put(E, String.valueOf(m_fE / 10));
		m_Fields.put(U, String.valueOf(m_fU / 10));
		StringBuilder page = new StringBuilder("<HTML><BODY><FORM METHOD=\"POST\" ACTION=\"PAGE1.XML\">\n");
		int n = 0;
		for (Map.Entry<String, String> f : m_Fields.entrySet())
			page.append("<INPUT TABINDEX=\"" + ++n + "\" TYPE=\"TEXT\" NAME=\"" + f.getKey() + "\" VALUE=\"" + f.getValue() + "\" />\n");
		Answer(x, page.append("</FORM></BODY></HTML>\n").toString());
	}

	// the fields of a posted form
	static Map<String, String> Form(HttpExchange x) throws IOException
	{
		Map<String, String> fields = new HashMap<>();
		for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&"))
		{
			int i = pair.indexOf('=');
			if (i > 0)
				fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	static void Answer(HttpExchange x, String body) throws IOException
	{
		byte[] b = body.getBytes(StandardCharsets.ISO_8859_1);
		x.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		OutputStream out = x.getResponseBody();
		out.write(b);
		out.close();
	}
}
