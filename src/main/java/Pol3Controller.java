class Pol3Controller extends Pol2Controller
// three-step
{
    float m_fUstr=0,m_fNecit=0;
    //
    @Override
    public void addPLCdata() {
        m_PLCParams.put("3POL_Hyst", String.valueOf(m_fHyst));
        m_PLCParams.put("3POL_Umax", String.valueOf(m_fUmax));
        m_PLCParams.put("3POL_Umin", String.valueOf(m_fUmin));
        m_PLCParams.put("3POL_Ustr", String.valueOf(m_fUstr));
        m_PLCParams.put("3POL_Necit", String.valueOf(m_fNecit));
    }

    @Override
    public void Reset() {
        m_fUstr=0;
        m_fNecit=0;
        // ... and the parents too
        super.Reset();
    }

    public void setUstr(float Value){
        m_fUstr=Value;
        addPLCdata();
    }
    public void setNecit(float Value){
        m_fNecit=Value;
        addPLCdata();
    }
    //
    // classical
    @Override
    public float getU1() {
        float u;
        float fe=m_fW-m_fY;
        // the loop is similar to that one for two-step, in addition abscissa must not exceed setpoint with
        // insignificance threshold indicated by m_fNecit
        if ((fe-m_fNecit-m_fHyst)>0) m_OutputControll=1; // is over upper limit
        if ((fe+m_fNecit+m_fHyst)<0) m_OutputControll=-1; // is below lower limit
        // The middle band is Hyst-Necit < e < Necit-Hyst, for example -0.5 to 0.5. It is empty
        // unless Necit exceeds Hyst, so otherwise Ustr returns only after Reset.
        if ((fe-m_fNecit+m_fHyst)<0&(fe+m_fNecit-m_fHyst)>0) m_OutputControll=0; // get in middle again
        if (m_OutputControll>0) u=m_fUmax;
        else if (m_OutputControll<0) u=m_fUmin;
        else u=m_fUstr;
        // check if inside limits
        u=u<min_u?min_u:u>max_u?max_u:u;
        return u;
    }
}
