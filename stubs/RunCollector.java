/*
 * Stand-in for the host's part in a run: RunCollector <collector class> [NAME=value ...] creates
 * the collector, hands each NAME=value in as a value of parameter NAME, calls executeV2() and
 * prints each returned table: its name, then one row a line, the header row first.
 */
import com.ibm.jac.Message;
import com.ibm.jacx.local.AbstractLocalCollector;

import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class RunCollector {
	public static void main(String[] args) throws Exception {
		Logger.getRootLogger().addAppender(new ConsoleAppender(new SimpleLayout(), ConsoleAppender.SYSTEM_ERR));
		Logger.getRootLogger().setLevel(Level.INFO);

		AbstractLocalCollector collector = (AbstractLocalCollector) Class.forName(args[0]).newInstance();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			String name = args[i].substring(0, eq);
			Vector values = collector.getParameterValues(name);
			values.addElement(args[i].substring(eq + 1));
			collector.setParameterValues(name, values);
		}

		Message[] messages = collector.executeV2();
		for (int i = 0; i < messages.length; i++) {
			System.out.println(messages[i].getTable());
			Vector rows = messages[i].getDataVector();
			for (int j = 0; j < rows.size(); j++)
				System.out.println(Arrays.toString((Object[]) rows.elementAt(j)));
		}
	}
}
