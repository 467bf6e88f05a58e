class PIController extends PController
// proportional-integral
{
    float m_fTi=9999,m_fSuma=0,lastu=0;
    // integration cycle time
    public void addPLCdata() {
        // Posts under PI_ keys. PController's setR0 and Reset call this override.
        m_PLCParams.put("PI_R0", String.valueOf(m_fR0));
        m_PLCParams.put("PI_Ti", String.valueOf(m_fTi));
    }

    @Override
    public void Reset() {
        m_fTi=9999;
        m_fSuma=0;
        lastu=0;
        // ... and the parents too
        super.Reset();
    }

    public void setTi(float Ti){
        // The accumulated sum is kept, so changing Ti shifts the output at once.
        m_fTi=Ti;
        addPLCdata();
    }
    // u=r0*(e+1/Ti*integralOfPreviousErrors)
    @Override
    public float getU1() {
        float u;
        float fe=m_fW-m_fY;
        // check if we are at the limit, if we are, stop integral sum
        if ((fe>0&lastu>=max_u)|(fe<0&lastu==min_u));
        else {
            m_fSuma = m_fSuma+fe;
        }
        // For example, R0=2, e=5, Ti=10 and sum=20 give 2*(5+2)=14.
        u=m_fR0*(fe+1/m_fTi*m_fSuma);
        u=u<min_u?min_u:u>max_u?max_u:u;
        lastu=u;
        return u;
    }
}
