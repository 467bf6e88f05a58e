import java.awt.BorderLayout;
import java.awt.Panel;

//
// the parameter desk: holds the controller settings
//
public class ParamDesk extends Panel
{
	public ParamTabs Tabs = new ParamTabs();

	public ParamDesk()
	{
		super(new BorderLayout());
		add("Center", Tabs);
	}
}
