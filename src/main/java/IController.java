class IController extends AbstractController
// integral
{
    float m_fTi=9999,m_fSuma=0,lastu=0;
    // integration cycle time
    public void addPLCdata() {
        m_PLCParams.put("I_Ti", String.valueOf(m_fTi));
    }

    @Override
    public void Reset() {
        // Defaults are restored before super.Reset so that its addPLCdata call posts I_Ti=9999.
        m_fTi=9999;
        m_fSuma=0;
        lastu=0;
        // ... and the parents too
        super.Reset();
    }

    public void setTi(float Ti){
        m_fTi=Ti;
        addPLCdata();
    }
    // u=1/Ti*integralOfPreviousErrors
    @Override
    public float getU1() {
        float u;
        float fe=m_fW-m_fY;
        // check if we are at the limit, if we are, stop integral sum
        if ((fe>0&lastu>=max_u)|(fe<0&lastu==min_u));
        else {
            m_fSuma = m_fSuma+fe;
        }
        // For example, Ti=10 and sum=50 give 5.
        u=1/m_fTi*m_fSuma;
        u=u<min_u?min_u:u>max_u?max_u:u;
        lastu=u;
        return u;
    }
}
