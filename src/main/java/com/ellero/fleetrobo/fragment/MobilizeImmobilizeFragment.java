/*
 * Lets the user send a mobilize or immobilize command for one vehicle. onCreateView fills the
 * company spinner from the logged-in user's company rights. Picking a company reloads the
 * registration-number spinner through CommonFunction.getRegList. The submit handler checks that
 * company, registration number, reason and stored user id are all set, then starts
 * HitMobilizeImobilizeService with the checked radio button as a Boolean. selectedCompanyId and
 * selectedRegNo are shared by the two listeners and the click handler. When the reply's message is
 * "SUCCESFULL", the fragment is replaced by a new instance, which resets the form.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MobilizeImmobilizeFragment extends Fragment
{
	ImageView img_logo;
	TextView tv_reason,tv_title;
	Context context;
	Spinner spinner_companyName,spinner_RegisterationNo;
	Button btnsubmit;
	LinearLayout ll_rootlayout;
	RadioButton radioButtonmobilize,radioButtonImobilize;
	String selectedCompanyId;
	String selectedRegNo;
	ArrayAdapter spinnerAdapterRegisterationNo;
	/**
	 * Company id to company name, filled on each onCreateView from the user's company rights; a
	 * repeated id keeps the last name put.
	 */
	HashMap<String,String>hashMap=new HashMap<String,String>();
	/**
	 * Replaced with a new list on each company selection rather than cleared, so each registration
	 * adapter keeps the list it was built with.
	 */
	ArrayList<String>registerationNumberArrList=new ArrayList<String>();
	CommonFunction commonFunction=new CommonFunction();
	String TAG="MobilizeImmobilize";
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.mobilize_immobilize_layout, null);
		try
		{
			context=getActivity();
			
			// The logo and title belong to the activity layout and are reached through the
			// container's root view; a null container throws here, and the catch below returns the
			// view with nothing wired.
			img_logo=(ImageView)container.getRootView().findViewById(R.id.img_logo);
			tv_title=(TextView)container.getRootView().findViewById(R.id.title);
	
			img_logo.setVisibility(View.GONE);
			tv_title.setText("Mobilize/Immobilize");
			tv_title.setVisibility(View.VISIBLE);
			
			spinner_companyName=(Spinner)view.findViewById(R.id.company_name);
			spinner_RegisterationNo=(Spinner)view.findViewById(R.id.registeration_number);
			btnsubmit=(Button)view.findViewById(R.id.btnsubmit);
			btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
			ll_rootlayout=(LinearLayout)view.findViewById(R.id.ll_rootlayout);
			tv_reason=(TextView)view.findViewById(R.id.tv_reason);
			radioButtonmobilize=(RadioButton)view.findViewById(R.id.radioButtonmobilize);
			radioButtonImobilize=(RadioButton)view.findViewById(R.id.radioButtonImobilize);
			
			// Needs GlobalVariables.userDetailsPojo to be set already; if it is null, the
			// exception is swallowed by the catch and both spinners stay without adapters.
			ArrayList<CompanyPojo> arrCopmanyrights=GlobalVariables.userDetailsPojo.getArrCopmanyrights();
			ArrayList<String>companyRespectiveArrList=new ArrayList<String>();
			// Names are added in list order, so spinner position f matches index f of
			// arrCopmanyrights, and the selection listener depends on that.
			for(int f=0;f<arrCopmanyrights.size();f++)
			{
				hashMap.put(arrCopmanyrights.get(f).getCompanyId(), arrCopmanyrights.get(f).getCompanyName());
				companyRespectiveArrList.add(arrCopmanyrights.get(f).getCompanyName());
			}
	       
	        ArrayAdapter<String>spinnerAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, companyRespectiveArrList);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_companyName.setAdapter(spinnerAdapter);
			// Spinner reports its initial selection after layout, so the registration list fills
			// for the first company without any tap.
			spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// The id is taken from the company at the selected position, so companies
					// that share a name stay apart.
					selectedCompanyId=arrCopmanyrights.get(position).getCompanyId();
					// An empty id skips the reload and keeps the previous registration list and
					// selectedRegNo.
					if(selectedCompanyId.length()>0)
					{
						// Cleared before the new adapter is set, so a number from the previous
						// company cannot be submitted; it stays null until the registration
						// spinner reports a selection, and an empty list keeps submit blocked.
						selectedRegNo=null;
						registerationNumberArrList=commonFunction.getRegList(selectedCompanyId);
						spinnerAdapterRegisterationNo = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, registerationNumberArrList);
						spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
					
					
				}
			});
			spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				{
					// Items are the Strings from registerationNumberArrList, so the cast holds.
					selectedRegNo=(String)parent.getItemAtPosition(position);
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			
			
			
			btnsubmit.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					
					// last 8 digits of the current time serve as the reference number
					String timestamp=String.valueOf(System.currentTimeMillis());
					// For example, a time of 1234567890123 gives "67890123"; the value repeats
					// every 10^8 ms, about 27.8 hours.
					String uniqueRefNo=timestamp.substring(timestamp.length() - 8);
					
					// A missing "userId" key yields "", which fails the check below.
					SharedPreferences shared=context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);
					String userId=shared.getString("userId","");
					
					// uniqueRefNo always has 8 characters here, so its test never fails; the other
					// fields decide.
					if(selectedCompanyId!=null && selectedRegNo!=null && tv_reason.getText().toString().length()>0 && userId.length()>0 && uniqueRefNo.length()>0)
					{
						Log.e(TAG, "in block");
						// Mobilize sends true and immobilize sends false; with neither checked,
						// only a toast is shown and nothing is sent.
						if(radioButtonmobilize.isChecked())
						{
							HitMobilizeImobilizeService hitMobilizeImobilizeService=new HitMobilizeImobilizeService(selectedRegNo,
									tv_reason.getText().toString(),
									uniqueRefNo,
									userId,
									true);
									hitMobilizeImobilizeService.execute();
						}
						else if(radioButtonImobilize.isChecked())
						{
							HitMobilizeImobilizeService hitMobilizeImobilizeService=new HitMobilizeImobilizeService(selectedRegNo,
									tv_reason.getText().toString(),
									uniqueRefNo,
									userId,
									false);
									hitMobilizeImobilizeService.execute();
						}
						else
						{
							Toast.makeText(context, "Select Operation", Toast.LENGTH_SHORT).show();
							return;
						}
						
					}
					else
					{
						Toast.makeText(context, "All fields required", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			});
			
			

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;

	}

	/**
	 * One request per instance: the form values are copied in at construction, so later edits do
	 * not change a request already running. It uses the outer fragment's context and fragment
	 * manager.
	 */
	class HitMobilizeImobilizeService extends AsyncTask<String, String, String>
	{
		String regNo="";
		String Reason="";
		String uniqueRefNo="";
		String userId="";
		Boolean isMobilized;
		
		public HitMobilizeImobilizeService(String regNo,String Reason,String uniqueRefNo,String userId,Boolean isMobilized)
		{
			this.regNo=regNo;
			this.Reason=Reason;
			this.uniqueRefNo=uniqueRefNo;
			this.userId=userId;
			this.isMobilized=isMobilized;
			
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shown on the UI thread before the background work starts; onPostExecute dismisses it
			// first, whatever the outcome.
			MyProgressBar.getInstance().showProgressDialog(context, "", "");
		}

		@Override
		protected String doInBackground(String... f_url)
		{
			// The URL is plain concatenation. Newlines in Reason become spaces and Reason is
			// percent-encoded here; other spaces become %20 on the next line. The Boolean is
			// written as "true" or "false", and vehicleStopTime is always 10.
			String urlPath =GlobalVariables.COMMON_URL_VTS_SERVICE+GlobalVariables.Imobilize+"regNo="+regNo+"&IsMobilized="+isMobilized+"&Reason="+Uri.encode(Reason.replaceAll("\\n", " "))+"&uniqueRefNo="+uniqueRefNo+"&vehicleStopTime=10&userId="+userId+"&isMobile=true&regID="+GlobalVariables.RegID;
			urlPath = urlPath.replaceAll(" ", "%20");
			// The raw response goes to onPostExecute; a null result ends there with no message to
			// the user.
			String response=UrlHit.getData(context, urlPath);
			return response;
		}
		
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			MyProgressBar.getInstance().dismissProgressDialog();
			// The global network flag is checked after the call; when it is false, "No Network" is
			// shown regardless of the result.
			if (GlobalVariables.isNetworkAvail)
			{
				if (result != null)
				{
					try
					{
						// getString and getBoolean throw if "message", "description" or "result"
						// is missing, and the catch below only prints the trace, so the user sees
						// nothing.
						JSONObject object=new JSONObject(result);
						String message=object.getString("message");
						String description=object.getString("description");
						if(object.getBoolean("result"))
						{
							// Compared case-insensitively with exactly this spelling; any other
							// message with a true result only produces a toast.
							if(message.equalsIgnoreCase("SUCCESFULL"))
							{
								// A fresh instance rebuilds the form from the start; the toast
								// below is still shown after the commit.
								Fragment createMobImmobilizeFragment = new MobilizeImmobilizeFragment();
								FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
								fragmentTransaction.replace(R.id.contentmain, createMobImmobilizeFragment);
								fragmentTransaction.commit();
							}
							// getString never returns null, so in practice the non-empty test
							// decides: the description is shown when present, otherwise the
							// message.
							if(description!=null && description.length()>0)
							{
								Toast.makeText(context,description, Toast.LENGTH_SHORT).show();
							}
							else
							{
								Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							// optInt gives 0 when "status" is missing, so only an explicit 2 logs
							// the user out; every other failure shows the server text.
							if(object.optInt("status")==2)
							{
								CommonFunction.LogoutEvent(context);
							}
							else
							{
								if(description!=null && description.length()>0)
								{
									Toast.makeText(context,description, Toast.LENGTH_SHORT).show();
								}
								else
								{
									Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
								}
							}
						}
					} 
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} 
			else
			{
				Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
