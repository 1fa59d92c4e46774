/*
 * Receives files from a connected Bluetooth SPP device and saves each one to shared Documents
 * storage. Tapping the sync button sends a sync request. Each reply handled in parseBtMsg sends
 * the next request: file count, then file info, then packets in order, then an ack for each file,
 * until every announced file is done. State kept in fields is shared between the reply handlers
 * and msgTimeOut, which resends the request that timed out. Received files are listed in the
 * RecyclerView and can be shared from there.
 */
package com.quarotix.app.ui.music;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.thread.ThreadUtil;

import storage.media.android.util.MediaStoreUtils;

import com.blankj.utilcode.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornerex.base.entity.MsgBean;
import com.dornerex.base.spp.client.BtClient;
import com.dornerex.base.spp.protocol.BtProtocol;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.adapter.FolderAdapter;
import com.quarotix.app.databinding.ActivityFileTransferBinding;
import com.quarotix.app.ui.base.BaseTitleActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ShareFileUtils;
import com.quarotix.app.util.ToastUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileTransferActivity extends BaseTitleActivity<ActivityFileTransferBinding>
    implements View.OnClickListener {
  private BtClient mClient;
  /**
   * When true, a timeout resets the connection instead of resending. startSyncFiles clears it.
   */
  private boolean canceledSend;
  private FolderAdapter mMusicAdapter;
  /**
   * Counts resends for the current request, capped at five. It is reset only when a packet reply
   * (0380) arrives.
   */
  private int retry_count;
  private List<File> folderList = new ArrayList<>();
  final String[] mBTPerms = {
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
  };
  final String[] mBTPermsForS = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
  /**
   * Storage permissions picked for the running SDK level in init.
   */
  private String[] params;
  private int sync_total_package_count;
  /**
   * Index of the next packet to request and store, from 0 to sync_total_package_count - 1.
   */
  private int sync_process;
  private int syncFileCountTotal;
  /**
   * Number of files finished so far. It is also the file index sent in each file index request.
   */
  private byte syncedFileCount;
  private File syncingFile;
  private int cell_length;
  private int fileTotalLength;
  /**
   * Packet payloads for the current file, kept in arrival order and joined when the last packet
   * arrives.
   */
  private List<byte[]> fileByteLines = new ArrayList<>();
  /**
   * Relative path of the folder, used both for the File shown in the list and for the MediaStore
   * save.
   */
  private String syncRelativeFilePath;
  /**
   * Size of the final short packet, or 0 when the file length is an exact multiple of cell_length.
   */
  private int lastPackageLen;
  private String syncingFileName;

  /**
   * Opens this screen with a slide-in-from-right transition.
   */
  public static void launchActivity(@NonNull Activity activity) {
    activity.startActivity(new Intent(activity, FileTransferActivity.class));
    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
  }

  /**
   * Handles a timed-out request that the client hands back. Only requests whose head is 0x0E are
   * acted on, and the command id picks what gets resent.
   */
  private void msgTimeOut(byte[] resultDataByte) {
    if (!isBTEnable()) {
      ToastUtil.showToast(getString(R.string.bt_disable_tip));
      finish();
      return;
    }
    if (canceledSend) {
      mClient.resetConnection();
      return;
    }
    // Parses the original outgoing request, not a reply, so cmdIdStr names the step that stalled.
    MsgBean msgBean = BtProtocol.parseMsg(resultDataByte);
    if (msgBean.head == (byte) 0x0E) {
      // resend the timed-out request up to five times
      switch (msgBean.cmdIdStr) {
        case "0100":
          ToastUtil.showToast(getString(R.string.file_transfer_refuse));
          break;
        case "0200":
          if (retry_count < 5) {
            retry_count++;
            sendMsg(BtProtocol.buildFileIndexMsg(syncedFileCount));
          } else {
            hideLoadingDlg();
          }
          break;
        case "0300":
          if (retry_count < 5) {
            retry_count++;
            sendMsg(BtProtocol.buildPackageMsg((byte) 0x01, sync_process));
          } else {
            // After five failed packet requests, the file index is asked for again, so the current
            // file starts over from its info reply.
            sendMsg(BtProtocol.buildFileIndexMsg(syncedFileCount));
            hideLoadingDlg();
          }
          break;
        case "0400":
          if (retry_count < 5) {
            retry_count++;
            sendMsg(BtProtocol.buildEndTransferMsg());
          } else {
            hideLoadingDlg();
          }
          break;
      }
    }
  }

  private void sendEndTransferFile() {
    byte[] msg = BtProtocol.buildEndTransferMsg();
    sendMsg(msg);
  }

  private void sendFinishTransfer() {
    byte[] msg = BtProtocol.buildFinishTransferMsg();
    sendMsg(msg);
  }

  /**
   * Starts a sync session. The device's 0180 reply continues it in parseBtMsg.
   */
  private void startSyncFiles() {
    canceledSend = false;
    byte[] bytes = BtProtocol.buildSyncRequestMsg((byte) 0x01);
    sendMsg(bytes);
  }

  @Override
  public void init() {
    ivBack.setOnClickListener(this);
    binding.tvSend.setOnClickListener(this);
    binding.btnSync.setOnClickListener(this);
    tvTitle.setText("文件传输");
    if (Build.VERSION.SDK_INT >= 31) {
      params = mBTPermsForS;
    } else {
      params = mBTPerms;
    }
    LinearLayoutManager lm = new LinearLayoutManager(this);
    binding.appList.setLayoutManager(lm);
    mMusicAdapter = new FolderAdapter(R.layout.item_file, folderList);
    binding.appList.setAdapter(mMusicAdapter);

    // Tapping an item only redraws the list. No selection state is changed here.
    mMusicAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            mMusicAdapter.notifyDataSetChanged();
          }
        });

    // The client calls back with state codes. 1 means connected, 2 means data received, 3 means a
    // timed-out request, and 0 means disconnected. Connect and disconnect both call
    // resetConnection.
    mClient =
        BtClient.create(
            new BtClient.Listener() {
              @Override
              public void onError(byte[] errorMsg) {
                showErrorMsg(errorMsg);
              }

              @Override
              public void onStateChanged(int newState, Object data) {
                // Events that arrive after the activity is destroyed are dropped, so the handlers
                // never touch views that are gone.
                if (isDestroyed()) {
                  return;
                }
                switch (newState) {
                  case 1:
                    BluetoothDevice d = (BluetoothDevice) data;
                    LogUtils.logBlueTooth(String.format("与%s(%s)连接成功", d.getName(), d.getAddress()));
                    mClient.resetConnection();
                    break;
                  case 2:
                    byte[] msg = (byte[]) data;
                    parseBtMsg(msg);
                    break;
                  case 3:
                    msgTimeOut((byte[]) data);
                    break;
                  case 0:
                    LogUtils.logBlueTooth("连接断开");
                    mClient.resetConnection();
                    break;
                }
              }

              @Override
              public void onDeviceEvent(BluetoothDevice device, String intent) {}
            });
  }

  @Override
  public void onClick(View v) {
    if (v.equals(ivBack)) {
      finish();
    } else if (v.equals(binding.tvSend)) {
      // Shares the absolute paths of all received files at once. It needs at least one received
      // file.
      if (folderList.size() == 0) {
        ToastUtil.showToast("至少选择一个文件");
        return;
      }
      List<String> paths = new ArrayList<>();
      for (File file : folderList) {
        paths.add(file.getAbsolutePath());
      }
      ShareFileUtils.shareImage(this, paths);
    } else if (v.equals(binding.btnSync)) {
      startSyncFiles();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.logBlueTooth(getLocalClassName() + " onDestroy");
    // Tells the device to end any transfer in progress when the screen closes.
    sendEndTransferFile();
    hideLoadingDlg();
  }

  /**
   * Dispatches device replies by command id. Only messages whose head equals -1 are handled, and
   * anything else is ignored.
   */
  public void parseBtMsg(byte[] resultDataByte) {

    MsgBean bean = BtProtocol.parseMsg(resultDataByte);
    if (bean.head == -1) {
      ByteBuffer bb = ByteBuffer.wrap(resultDataByte);
      switch (bean.cmdIdStr) {
        case "0180":
          bb = ByteBuffer.wrap(resultDataByte).order(ByteOrder.LITTLE_ENDIAN);
          syncedFileCount = 0;
          // Little-endian header. Byte 16 is the allow flag and the int at offset 17 is the file
          // count.
          byte isAllow = bb.get(16);
          syncFileCountTotal = bb.getInt(17);
          LogUtils.logBlueTooth("1.允许升级:" + isAllow);
          LogUtils.logBlueTooth("2.文件个数:" + syncFileCountTotal);
          folderList.clear();
          // With nothing to send, the session is closed right away, and no file index is
          // requested.
          if (syncFileCountTotal == 0) {
            ToastUtil.showToast("没有需要同步的文件!");
            sendFinishTransfer();
            return;
          }
          if (isAllow == (byte) 1) {
            sendMsg(BtProtocol.buildFileIndexMsg((byte) 0));
          } else {
            ToastUtil.showToast(getString(R.string.send_file_not_allow));
          }
          break;
        case "0280":
          sync_process = 0;
          fileByteLines.clear();
          bb = ByteBuffer.wrap(resultDataByte).order(ByteOrder.LITTLE_ENDIAN);
          // The int at offset 16 is the total file length and the int at offset 20 is the packet
          // size. A size of 0 is rejected because the division below needs it.
          this.fileTotalLength = bb.getInt(16);
          this.cell_length = bb.getInt(20);
          if (this.cell_length == 0) {
            ToastUtil.showToast("返回文件信息有误!");
            break;
          }
          // Rounds the packet count up. For example, length 1000 with size 256 gives remainder 232
          // and 1000/256 = 3, so there are 4 packets and the last one carries 232 bytes.
          lastPackageLen = fileTotalLength % cell_length;
          sync_total_package_count = fileTotalLength / cell_length;
          if (lastPackageLen != 0) {
            sync_total_package_count += 1;
          }
          // the file name follows the 24-byte header
          byte[] fileName = new byte[resultDataByte.length - 24];
          System.arraycopy(resultDataByte, 24, fileName, 0, fileName.length);
          String receivedName = new String(fileName, Charset.defaultCharset());
          // Keeps only the text after the last '/' or '\', so a name from the device cannot point
          // outside the target folder. Empty, "." and ".." are then rejected.
          int separator = Math.max(receivedName.lastIndexOf('/'), receivedName.lastIndexOf('\\'));
          receivedName = receivedName.substring(separator + 1);
          if (receivedName.isEmpty() || receivedName.equals(".") || receivedName.equals("..")) {
            ToastUtil.showToast("返回文件信息有误!");
            break;
          }
          syncingFileName = receivedName;
          // The folder is named from the current hour (24-hour clock) and minute, joined as plain
          // numbers. For example, 09:05 gives "/biu2us/95/".
          syncRelativeFilePath = "/biu2us/" + DateUtil.thisHour(true) + DateUtil.thisMinute() + "/";
          syncingFile =
              FileUtil.file(
                  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                      + syncRelativeFilePath,
                  syncingFileName);
          LogUtils.logBlueTooth("同步文件路径:" + syncingFile);
          LogUtils.logBlueTooth("同步文件总长度:" + fileTotalLength);
          LogUtils.logBlueTooth("同步文件分包大小:" + cell_length);
          LogUtils.logBlueTooth("同步文件需要次数:" + sync_total_package_count);
          LogUtils.logBlueTooth("同步文件最后一包大小:" + lastPackageLen);
          folderList.add(syncingFile);
          mMusicAdapter.notifyDataSetChanged();
          // Asks for the first packet. Later packets are requested by index with a first byte of
          // 0x01.
          sendMsg(BtProtocol.buildPackageMsg((byte) 0, cell_length));
          break;
        case "0380":
          retry_count = 0;
          // the packet's data follows the 24-byte header; the last packet may be shorter
          int packageLen =
              sync_process == sync_total_package_count - 1 && lastPackageLen != 0
                  ? lastPackageLen
                  : cell_length;
          // If the message is shorter than expected, copyOfRange pads with zero bytes. The stored
          // chunk always has the computed length.
          fileByteLines.add(Arrays.copyOfRange(resultDataByte, 24, 24 + packageLen));
          sync_process++;
          LogUtils.logBlueTooth(
              "第几次:" + sync_process + " sync_total_package_count:" + sync_total_package_count);
          // Each packet reply requests the next index until all packets are in. The progress shown
          // is the share of packets received, so 1 of 4 shows 25.00.
          if (sync_process < sync_total_package_count) {
            LogUtils.logBlueTooth(
                "offset:" + sync_process * cell_length + " len:" + cell_length);
            sendMsg(BtProtocol.buildPackageMsg((byte) 0x01, sync_process));
            double progress = ((double) sync_process * 100) / sync_total_package_count;
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    updateLoadingText(
                        "文件:"
                            + syncedFileCount
                            + "/"
                            + syncFileCountTotal
                            + " 发送进度:"
                            + NumberUtils.format(progress, 2));
                  }
                });
          } else {
            sync_process = 0;
            LogUtils.logBlueTooth("同步完成,生成文件:" + syncingFile.getAbsolutePath());
            LogUtils.logBlueTooth("同步完成,fileTotalLength:" + fileTotalLength);
            // The chunk lengths sum to exactly fileTotalLength: cell_length for every packet
            // except a short final one. So the buffer is filled with no spare space.
            ByteBuffer allFiles = ByteBuffer.allocate(fileTotalLength);
            for (byte[] bytes : fileByteLines) {
              allFiles.put(bytes);
            }
            LogUtils.logBlueTooth("同步完成,生成文件长度:" + allFiles.array().length);
            ThreadUtil.execute(
                new Runnable() {
                  @Override
                  public void run() {
                    // Saving runs on a worker thread. The ack is sent only after the save, so the
                    // device's 0480 reply follows the write. Below Android Q, nothing is written,
                    // but the ack still goes out.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                      MediaStoreUtils.saveFile(
                              APP.getInstance(),
                              syncRelativeFilePath,
                              syncingFileName,
                              allFiles.array());
                    } else {
                      ToastUtil.showToast("请使用Android11或者12版本的手机");
                    }
                    fileByteLines.clear();
                    byte[] resultData = BtProtocol.buildAckMsg((byte) 0x01);
                    sendMsg(resultData);
                  }
                });
          }
          break;
        case "0480":
          // Byte 16 is the device's result for the file just acked. 1 means success.
          byte resultStatus = bb.get(16);
          LogUtils.logBlueTooth("发送结果:" + resultStatus);
          if (resultStatus == (byte) 1) {
            mMusicAdapter.notifyDataSetChanged();
            syncedFileCount++;
            // syncedFileCount is a byte compared with an int. After the last file, the transfer is
            // ended and finished, and the counter is reset for the next session.
            if (syncedFileCount == syncFileCountTotal) {
              sendEndTransferFile();
              sendFinishTransfer();
              syncedFileCount = 0;
              binding.tvSend.setText(getString(R.string.send_no_count));
              mMusicAdapter.notifyDataSetChanged();
              hideLoadingDlg();
            } else {
              LogUtils.logBlueTooth("文件序号：" + syncedFileCount);
              // Requests the next file. Its 0280 reply restarts the per-file state.
              sendMsg(BtProtocol.buildFileIndexMsg(syncedFileCount));
            }
          } else {
            ToastUtil.showToast(getString(R.string.transfer_fail));
          }
          break;
      }
    }
  }

  public void sendMsg(byte[] msg) {
    mClient.write(msg);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_file_transfer;
  }
}
