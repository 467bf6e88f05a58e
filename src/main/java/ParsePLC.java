/*
 * Exchanges controller parameters and results with a PLC web page over HTTP. The constructor maps
 * internal keys to form field names. doSubmit copies the parameter map into tmpOut and posts only
 * the fields whose value differs from the PLC's last reading, scaled down by 10. It parses the
 * response's INPUT lines into tmpIn and copies Y, E and U back into the results map, scaled up by
 * 10. Both containers must be set before doSubmit, setParam or getResult.
 */
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public class ParsePLC {
    private ConcurrentMap<String, String> m_PLCParam = null;
    private ConcurrentMap<String, Float> m_PLCResult = null;
    /**
     * putAll never removes entries, so a key stays here and is compared on every submit even after
     * it leaves the parameter map.
     */
    Map<String,String> tmpOut=new HashMap<>();
    /**
     * Raw, unscaled PLC values keyed by form field name, not by internal key; they persist across
     * calls so unchanged values can be skipped.
     */
    Map<String,String> tmpIn=new HashMap<>();
    /**
     * Every key in the parameter map must have an entry here, or doSubmit throws a
     * NullPointerException when it checks the field type.
     */
    private Map<String, String> addr = new HashMap<String, String>();
        //Nasledujici seznam mapuje interni nazvy z webserveru (melo by byt nemenne) na pouzite
        //v kódu (aktualizovat podle potreby)
    public ParsePLC (){
        // These field names are what doSubmit posts and what the response parser uses as tmpIn
        // keys.
        addr.put("CType", "__R224_USINT_u");        //Typ Servisu0->[]1->PI2->PI3->PI4->PD5->PID
        addr.put("MAN_Uman", "__R226_REAL_.4f");        //Umani
        addr.put("Y", "__X36_REAL_.4f");        //Y
        addr.put("2POL_Umin", "__R258_REAL_.2f");   //U min hodnota
        addr.put("2POL_Umax", "__R262_REAL_.2f");   //U max hodnota
        addr.put("2POL_Hyst", "__R266_REAL_.2f");   //Hyster.
        addr.put("W", "__R230_REAL_.4f");        //W
        addr.put("D", "__R234_REAL_.4f");        //D
        addr.put("E", "__R238_REAL_.4f");        //E
        addr.put("U", "__Y10_REAL_.4f");       //U
        addr.put("3POL_Umin", "__R270_REAL_.2f");   //U min hodnota
        addr.put("3POL_Umax", "__R274_REAL_.2f");   //U max hodnota
        addr.put("3POL_Ustr", "__R278_REAL_.2f");   //U strednihodnota
        addr.put("3POL_Necit", "__R286_REAL_.2f");  //Necitilivost
        addr.put("3POL_Hyst", "__R282_REAL_.2f");
        addr.put("P_R0", "__R290_REAL_.2f");
        addr.put("PI_R0", "__R294_REAL_.2f");
        addr.put("PI_Ti", "__R298_REAL_.2f");
        addr.put("PD_R0", "__R302_REAL_.2f");
        addr.put("PD_Td", "__R306_REAL_.2f");
        addr.put("PID_R0", "__R310_REAL_.2f");
        addr.put("PID_Ti", "__R314_REAL_.2f");
        addr.put("PID_Td", "__R318_REAL_.2f");
        addr.put("I_Ti", "__R322_REAL_.2f");
        addr.put("LED","__Y20_REAL_.0f");
    }
    public void setParamsContainer(ConcurrentMap<String, String> Container){
        m_PLCParam = Container;
    }
    public void setParam(String key, float val){
        // Stored as text; doSubmit parses it back to a float for scaling and comparison.
        m_PLCParam.put(key,String.valueOf(val));
    }
    public void setResultsContainer(ConcurrentMap<String, Float> Container){
        m_PLCResult = Container;
    }
    public float getResult(String key){
        float val = 0;
        try {
            // An absent key unboxes null and throws a NullPointerException, which is caught, so 0
            // is returned; an unset container ends the same way.
            val = m_PLCResult.get(key);
        } catch (NullPointerException e) {
            System.out.println("Empty result " + key +", 0 instead returned: " + e.getMessage());
        }
        return val;
    }
    // zorazeni dat
    public void showMapS(Map<String, String> mapToShow, String msg) {
        if (msg != null && !msg.isEmpty()) System.out.println(msg);
        Set<String> keys = mapToShow.keySet();
        Iterator<String> keyIter = keys.iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            String value = mapToShow.get(key);
            System.out.println(key + " = " + value);
        }
    }
    public void showMapF(Map<String, Float> mapToShow, String msg) {
        if (msg != null && !msg.isEmpty()) System.out.println(msg);
        Set<String> keys = mapToShow.keySet();
        Iterator<String> keyIter = keys.iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            // A key mapped to null prints as "null".
            String value = String.valueOf(mapToShow.get(key));
            System.out.println(key + " = " + value);
        }
    }

     // Odeslani dat
    public String  scaleOut(String value){
        try {
            // For example "45.0" becomes "4.5". Only null input is caught; a non-numeric string
            // throws NumberFormatException to the caller.
            value = String.valueOf(Float.valueOf(value).floatValue() / 10);
        } catch (NullPointerException e ) {
            System.out.println("scale Out illegal input " + value + ", \"0\" returned: " + e.getMessage());
            return "0";
        }
        return value;
    }

    public float scaleIn(String value) {
        float val = 0;
        try {
            // The inverse of scaleOut, for example "4.5" becomes 45.0; null gives 0 with a printed
            // message.
            val = Float.valueOf(value).floatValue()*10;
        } catch (NullPointerException e) {
            System.out.println("scaleIn illegal input " + value + ", 0 returned: " + e.getMessage());
        }
        return val;
    }


    private void updateTmpOut() {
        // results must not be passed to the PLC anyway, it's readonly so not worth keeping in temporary 'Out'
        tmpOut.putAll(m_PLCParam);
    }

    /**
     * Performs one full round trip; url is the base address, and the page path is appended below.
     */
    public void doSubmit(String url){
        // sestaveni parametru pro post
        updateTmpOut();
        Set<String> keys = tmpOut.keySet();
        Iterator<String> keyIter = keys.iterator();
        String urlParams = "";
        int i = 0;
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            // For example a stored "40" scales to "4.0", and the USINT branch then rounds it to
            // "4".
            String value = scaleOut(tmpOut.get(key));
            // the control type field is an integer (USINT): it takes 4, not 4.0
            if (addr.get(key).contains("_USINT_")) value = String.valueOf(Math.round(Float.valueOf(value)));
            // send only values unknown to the PLC or differing from its last reported value
            if (!tmpIn.containsKey(addr.get(key))) {
                // The PLC has never reported this field, so it is always sent.
                if (i != 0) urlParams +="&";
                urlParams += addr.get(key) + "=" + value;
            } else if (scaleIn(tmpIn.get(addr.get(key))) != Float.valueOf(tmpOut.get(key))) {
                if (i != 0) urlParams += "&";
                urlParams += addr.get(key) + "=" + value;
            }
            i += 1;
        }
        // Pridat klik na tlacitko
        if (!urlParams.isEmpty()) urlParams +="&";
        // Appended on every call, so the body is never empty even when no field changed.
        urlParams += "PASS=";
        showMapS(m_PLCParam, "Parameters: " + urlParams);
        // Volani na URL

        try {
            URL siteURL = new URL(url + "/PAGE1.XML");                          //vytvori url
            HttpURLConnection conn = (HttpURLConnection) siteURL.openConnection(); //otevre connection
            conn.setRequestMethod("POST");                                          //nastavi URL metodu
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); //content type
            // Length comes from the default-charset byte count, while writeBytes writes one byte
            // per char; the two agree for ASCII bodies.
            conn.setRequestProperty("Content-length", Integer.toString(urlParams.getBytes().length));
            conn.setRequestProperty("Connection", "close");                      //zavre spojeni po dokonceni zapisu/cteni
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) { //nastavi output stream, uzavre ho i pri chybe
            out.writeBytes(urlParams);                                              //odesle parametry do output streamu
            out.flush();                                                            //odesle obsah output streamu
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            String line = "";
            while ((line = in.readLine()) != null) {
                //<INPUT TABINDEX="2" TYPE="TEXT" NAME="__R226_REAL_.4f" VALUE="2170.3193" />
                if (line.startsWith("<INPUT ")) {
                    // The name is taken between NAME=" and " VALUE=", and the value between that
                    // and the closing " />. A line without these markers makes substring throw
                    // StringIndexOutOfBoundsException, which is not caught here.
                    tmpIn.put(line.substring(line.indexOf("NAME=\"") + 6, line.indexOf("\" VALUE=\"")),
                            line.substring(line.indexOf("\" VALUE=\"") + 9, line.indexOf("\" />")));
                }
            }
            } //uzavre input stream, i pri chybe
        } catch (MalformedURLException e) {
            System.out.println("Invalid URL " + url + ": " + e.getMessage());
        } catch (IOException e) {
            // After an error tmpIn keeps its earlier readings, and the results below are still
            // refreshed from them.
            System.out.println("Unable to execute " + url + ": " + e.getMessage());
        }
        // This runs even when the request failed, so results then hold the last-known values.
        updateFromTmpIn();
        showMapF(m_PLCResult, "Results: ");
    }
    // preskladani tmpIn zpet do m_PLCResult
    private void updateFromTmpIn(){
        // A field never read back yields null, and scaleIn turns that into 0.
        m_PLCResult.put("Y", scaleIn(tmpIn.get(addr.get("Y"))));
        m_PLCResult.put("E", scaleIn(tmpIn.get(addr.get("E"))));
        m_PLCResult.put("U", scaleIn(tmpIn.get(addr.get("U"))));
    }
}
