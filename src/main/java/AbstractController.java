import java.util.concurrent.ConcurrentMap;

//
// class representing the controller in the plant
//
class AbstractController implements Controller
{
//  Control/feedback values
    // process variable
    float m_fY = 0,min_u=0;      // Actual value of plant output
    float max_u=100;
    // setpoint value
    float m_fW = 0;      // setpoint value
    // disturbance value
    float m_fD = 0;      // disturbance value
    // control signal value
    float m_fU = 0;      // control signal value
    // local datagrid return
    float m_fDGU = 666;  // local datagrid control signal value
    String m_ControlType = null;// control type in use
    ConcurrentMap<String, String> m_PLCParams = null;
    ConcurrentMap<String, Float> m_PLCResults = null;
    // enums
    public enum m_ControlTypesList {
        CTRLv4              // inherent local
        ,PLC1015            // inherent PLC
    }
    //
//  Method implementations to be inherited, or overriden
//
    public void setControlType(String ControlType) {
        m_ControlType = ControlType;
    }
    //
    public void setParamsContainer(ConcurrentMap<String, String> paramsContainer) {
        m_PLCParams = paramsContainer;
    }
    //
    public void setResultsContainer(ConcurrentMap<String, Float> resultsContainer){
        m_PLCResults = resultsContainer;
    }
    // set controller parameters
    public void addPLCdata() {
        // placeholder
        // Values will be appended to params list in subclass implementation
    }
    //
    // reset the controller
    public void Reset() {
        m_fY = 0;
        m_fW = 0;
        m_fD = 0;
        // Needs the params container set first. Subclasses clear their own fields before calling
        // this, so addPLCdata below posts their default values.
        m_PLCParams.put("CType", "0"); // neutral value to the PLC output
        m_PLCParams.put("W", String.valueOf(m_fW));
        m_PLCParams.put("D", String.valueOf(m_fD));
        addPLCdata();
    }
    // set process variable
    public void setY(float Y) {
        m_fY = Y;
    }
    // setpoint value
    public void setW(float W) {
        m_fW = W;
        // W and D also go into the params map so that the next submit sends them. Y stays local.
        m_PLCParams.put("W", String.valueOf(W));
    }
    // disturbance value
    public void setD(float D) {
        m_fD = D;
        m_PLCParams.put("D", String.valueOf(D));
    }
    // manual setting of control value from local datagrid
    public void setDataGridU(float dgU) {
        m_fDGU = dgU;
    }
    // calculate control value
    public float getU() {
        // valueOf throws on a null or unknown name, so setControlType("CTRLv4" or "PLC1015") must
        // come first.
        switch (m_ControlTypesList.valueOf(m_ControlType)) {
            case PLC1015:{
                // PLC control
                m_fU=m_PLCResults.get("U");
                // Clamped to [min_u, max_u], which defaults to [0, 100]. For example, 130 becomes
                // 100.
                m_fU = m_fU < min_u ? min_u : m_fU > max_u ? max_u : m_fU;
                break;
            }
            default:{
                // local control (CTRLv4)
                m_fU=getU1();
            }
        }
        return m_fU;
    }
    //
    public float getU1() {
        // For example, W=50 and Y=20 give 30. W below Y gives 0.
        float u=m_fW-m_fY;
        u = u < min_u ? min_u : u > max_u ? max_u : u;
        return u;
    }
    //
    // get disturbance simulation value
    public float getD() {
        return m_fD;
    }
}
