/*
 * Fetches a ledger report as XML for the stored user id and password and lists it in a table.
 * onCreate builds the query URL and starts a background download; onPostExecute, on the UI thread,
 * adds a header row (S.No, Remark, Amount, Balance), parses the XML, and adds one row per "Table"
 * element, filled from the first REMARK, AMOUNT and BALANCE element inside it. Any exception in
 * that method is printed and stops the table building, leaving the rows already added.
 */
package info.androidhive.slidingmenu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvono.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Ledger extends Activity {
	
	protected boolean _active = true;
	protected int _splashTime = 3000;
	/**
	 * Parse result of the latest response, assigned in onPostExecute.
	 */
	Document document;
	/**
	 * Built anew in each onPostExecute from a factory configured to reject DOCTYPE.
	 */
	DocumentBuilder documentBuilder;
	private Context co;
	SharedPreferences preferences;
	String userId, password,responseText;
	private ImageView iv;
	private Animation animation;
	Fragment frag;
	FragmentTransaction fragmentTransaction;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ledger);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    
		userId=preferences.getString("userid", "");
		password=preferences.getString("password", "");
		// The stored user id is sent as the UMobile parameter; Uri.encode keeps & or spaces in the
		// values from breaking the query.
		String requestUrl = "http://ledger-service.example/webservice/appsservice.asmx/Ledger?UMobile="+Uri.encode(userId)+"&Password="+Uri.encode(password);
			// No progress dialog is shown; the table stays empty until the response is handled.
			new DownloadWebPageTask().execute(requestUrl);
		
	}

	/**
	 * Downloads each URL in turn on a worker thread; line breaks are dropped, so text that spans
	 * lines inside an element is joined without a break.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			// Stays empty if the request fails; parsing "" then fails, document stays null on a
			// first run, and the next dereference is caught by the outer catch, leaving only the
			// header.
			String response = "";
			for (String url : urls) {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse execute = client.execute(httpGet);
					InputStream content = execute.getEntity().getContent();
					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(content));
					String s = "";
					while ((s = buffer.readLine()) != null) {
						response += s;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Releases this client's connections after success or failure.
				client.getConnectionManager().shutdown();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try
			{
				
			// The header row is added before parsing, so it shows even when the XML is bad.
			TableLayout table = (TableLayout) findViewById(R.id.table_main_tm);

			TableRow headerRow = new TableRow(Ledger.this);
			headerRow.setBackgroundResource(R.drawable.table_border_dark);
			
			TextView snoTV = new TextView(Ledger.this);
			snoTV.setText("S.No");
			snoTV.setTextColor(Color.BLACK);
			snoTV.setGravity(Gravity.CENTER);
			snoTV.setPadding(10, 10, 10, 10);
			snoTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
			snoTV.setBackgroundResource(R.drawable.table_border_dark);
			snoTV.setTextSize(17);
			headerRow.addView(snoTV);

			TextView remarkTV = new TextView(Ledger.this);
			remarkTV.setText("Remark");
			remarkTV.setTextColor(Color.BLACK);
			remarkTV.setGravity(Gravity.CENTER);
			remarkTV.setPadding(10, 10, 10, 10);
			remarkTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
			remarkTV.setBackgroundResource(R.drawable.table_border_dark);
			remarkTV.setTextSize(17);
			headerRow.addView(remarkTV);

			TextView amountTV = new TextView(Ledger.this);
			amountTV.setText("Amount");
			amountTV.setTextColor(Color.BLACK);
			amountTV.setGravity(Gravity.CENTER);
			amountTV.setPadding(10, 10, 10, 10);
			amountTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
			amountTV.setBackgroundResource(R.drawable.table_border_dark);
			amountTV.setTextSize(17);
			headerRow.addView(amountTV);

			TextView balanceTV = new TextView(Ledger.this);
			balanceTV.setText("Balance");
			balanceTV.setTextColor(Color.BLACK);
			balanceTV.setGravity(Gravity.CENTER);
			balanceTV.setPadding(10, 10, 10, 10);
			balanceTV.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
			balanceTV.setBackgroundResource(R.drawable.table_border_dark);
			balanceTV.setTextSize(17);
			headerRow.addView(balanceTV);

			table.addView(headerRow);

			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Refuse DOCTYPE declarations so no external entity is resolved
				try {
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// Reached only when the parser does not support the DOCTYPE feature; entity
					// references are then left unexpanded instead.
					factory.setExpandEntityReferences(false);
				}
				documentBuilder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			
			// Wraps the response string so the DOM parser can read it as an InputSource.
			StringReader reader = new StringReader(result);
			
			try {
				document = documentBuilder
						.parse(new InputSource(reader));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Merges adjacent text nodes, so getTextContent below returns each field as one
			// string.
			document.getDocumentElement().normalize();
			System.out.println("Root element :"
					+ document.getDocumentElement().getNodeName());
			// Finds "Table" elements at any depth, in document order; each becomes one row.
			NodeList nodeList = document.getElementsByTagName("Table");
			
			System.out.println("----------------------------");
			int i = 0;
			int j = nodeList.getLength();
			System.out.println(" Value Of J :" + j);

			// With no "Table" elements, item(0) returns null and the next line throws, so only the
			// header is shown.
			Node firstNode = nodeList.item(i);
			System.out.println("localNode  " + nodeList.item(i));
			System.out.println("\nCurrent Element :" + firstNode.getNodeName());
			System.out.println("----------------------------");

			System.out.println("\nLocal Node :" + firstNode.getNodeType());

			i = 0;

			while (i < nodeList.getLength()) {
				Node tableNode = nodeList.item(i);
				System.out.println("\nCurrent Element :"
						+ tableNode.getNodeName());

				if (tableNode.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) tableNode;

					TableRow recordRow = new TableRow(Ledger.this);
					recordRow
							.setBackgroundResource(R.drawable.table_border_dark);

					TextView snoTV2 = new TextView(Ledger.this);
					// 1-based serial number from the node index: index 0 shows "1".
					snoTV2.setText(i + 1 + "");
					snoTV2.setTextColor(Color.BLACK);
					snoTV2.setGravity(Gravity.CENTER);
					snoTV2.setPadding(10, 10, 10, 10);
					snoTV2.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					snoTV2.setBackgroundResource(R.drawable.table_border_dark);
					snoTV2.setTextSize(15);
					recordRow.addView(snoTV2);

					TextView remarkTV2 = new TextView(Ledger.this);
					// A field left empty is left out of the row's XML
					Node remark = element.getElementsByTagName("REMARK").item(0);
					// item(0) is null when the element has no REMARK descendant, which leaves the
					// cell empty instead of throwing.
					remarkTV2.setText(remark == null ? "" : remark.getTextContent());
					remarkTV2.setTextColor(Color.BLACK);
					remarkTV2.setGravity(Gravity.CENTER);
					remarkTV2.setPadding(10, 10, 10, 10);
					remarkTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					remarkTV2.setBackgroundResource(R.drawable.table_border_light);
					remarkTV2.setTextSize(15);
					recordRow.addView(remarkTV2);

					TextView amountTV2 = new TextView(Ledger.this);
					Node amount = element.getElementsByTagName("AMOUNT").item(0);
					amountTV2.setText(amount == null ? "" : amount.getTextContent());
					amountTV2.setTextColor(Color.BLACK);
					amountTV2.setGravity(Gravity.LEFT);
					amountTV2.setPadding(10, 10, 10, 10);
					amountTV2.setBackgroundColor(getResources().getColor(R.color.light_dark_red));
					amountTV2.setBackgroundResource(R.drawable.table_border_dark);
					amountTV2.setTextSize(15);
					recordRow.addView(amountTV2);
					TextView balanceTV2 = new TextView(
							Ledger.this);
					Node balance = element.getElementsByTagName("BALANCE").item(0);
					balanceTV2.setText(balance == null ? "" : balance.getTextContent());
					balanceTV2.setTextColor(Color.BLACK);
					balanceTV2.setGravity(Gravity.CENTER);
					balanceTV2.setPadding(10, 10, 10, 10);
					balanceTV2.setBackgroundColor(getResources().getColor(R.color.dark_red));
					balanceTV2.setBackgroundResource(R.drawable.table_border_light);
					balanceTV2.setTextSize(15);
					recordRow.addView(balanceTV2);
					
					// The row is added only after all four cells are filled.
					table.addView(recordRow);

				}
			
		
			// Incremented outside the element check, so the loop always advances to the next node.
			i++;
		}
			}
			catch (Exception e) 
			{e.printStackTrace();
			}


	}
		}

}
