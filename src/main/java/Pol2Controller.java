//
// two-step
//
class Pol2Controller extends AbstractController
{
    float m_fHyst=0,m_fUmax=0,m_fUmin=0;
    /**
     * 1 selects Umax, -1 selects Umin, and 0 selects the midpoint, which holds only until the
     * first switch after Reset.
     */
    int m_OutputControll = 0; // 0 ~ middle value
    //
    public void addPLCdata() {
        m_PLCParams.put("2POL_Hyst", String.valueOf(m_fHyst));
        m_PLCParams.put("2POL_Umax", String.valueOf(m_fUmax));
        m_PLCParams.put("2POL_Umin", String.valueOf(m_fUmin));
    }

    @Override
    public void Reset() {
        m_fHyst=0;
        m_fUmax=0;
        m_fUmin=0;
        m_OutputControll = 0;
        // ... and the parents too
        super.Reset();
    }

    public void setHyst(float Value){
        m_fHyst=Value;
        addPLCdata();
    }
    public void setUmax(float Value){
        m_fUmax=Value;
        addPLCdata();
    }
    public void setUmin(float Value){
        m_fUmin=Value;
        addPLCdata();
    }
    // decide what kind of action is appropriate
    // if possible, let the action stay as it is (to prevent the oscilation)
    public float getU1() {
        float u;
        float fe = m_fW-m_fY;
        //
        if (fe<=-m_fHyst) m_OutputControll=-1;
        if (fe>m_fHyst) m_OutputControll=1;
        // choose according to logical position
        if (m_OutputControll>0) u=m_fUmax; //0 - infinity
        else if (m_OutputControll<0) u=m_fUmin; // -infinity - 0
        else u=(m_fUmax+m_fUmin)/2; // -0- (during hysteresis)
        // check if inside limits
        u=u<min_u?min_u:u>max_u?max_u:u;
        return u;
    }
}
