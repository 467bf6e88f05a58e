import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//
// hands U and D to the CTRLv4 board: POST <url>/U with the body "U=<u>&D=<d>"
//
public class Send
{
	public void sendU(float u, float d, String url)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "/U").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream())
			{
				out.write(("U=" + u + "&D=" + d).getBytes());
			}
			conn.getInputStream().close();
		}
		catch (IOException e)
		{
			System.out.println("Unable to send U to " + url + ": " + e.getMessage());
		}
	}
}
