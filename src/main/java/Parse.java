import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

//
// reads Y from the CTRLv4 board: GET <url>/Y answers the line "Y=<y>"; on failure fy keeps its last value
//
public class Parse
{
	public float fy = 0;

	public void doParse(String url)
	{
		try
		{
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url + "/Y").openStream())))
			{
				String line;
				while ((line = in.readLine()) != null)
					if (line.startsWith("Y="))
						fy = Float.parseFloat(line.substring(2));
			}
		}
		catch (IOException e)
		{
			System.out.println("Unable to read Y from " + url + ": " + e.getMessage());
		}
	}
}
