class ManualController extends AbstractController
// manual (persistent)
{
    float m_fValue=0;
    public void addPLCdata() {
        m_PLCParams.put("MAN_Uman", String.valueOf(m_fValue));
    }

    @Override
    public void Reset() {
        m_fValue=0;
        // ... and the parents too
        super.Reset();
    }

    public void setUman(float Value) {
        // allow to set value manually only when no datagrid value is entered
        if (m_fDGU>100) {
            // check, if we are in the valid range, if not set the value to nearest limit
            m_fValue=Value<min_u?min_u:Value>max_u?max_u:Value;
            addPLCdata();
        }
    }
    @Override
    public void setDataGridU(float dgU) {
        // Stored first so that the check below sees it. A value above 100 hands control back to
        // setUman and keeps m_fValue.
        super.setDataGridU(dgU);
        // allow to set value manually from localDataGrid
        if (m_fDGU<=100) {
            // check, if we are in the valid range, if not set the value to nearest limit
            m_fValue = dgU < min_u ? min_u : dgU > max_u ? max_u : dgU;
            addPLCdata();
        }
        // if not, set no rewriting value
    }

    //
    public float getU1() {
        float u=m_fValue;
        u=u<min_u?min_u:u>max_u?max_u:u;
        return u;
    }
}
