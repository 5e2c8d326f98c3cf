package digitaltwin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 	  1. 파일 수신시 복제 등에 대한 처리를 하는 메소드를 가진 유틸 입니다.
 */
public class FileUtil {

	/**
	 * 	  2. 파일을 복제하기 위한 메소드 입니다.
	 * @param inFileName 원래 파일
	 * @param outFileName 저장되어야 할 파일
	 */
	public static void fileCopy(String inFileName, String outFileName) {

		// The file is copied one byte per read call. An IOException is only printed, so callers
		// get no signal that the copy failed; the streams are closed either way.
		try (FileInputStream fis = new FileInputStream(inFileName);
				FileOutputStream fos = new FileOutputStream(outFileName)) {

			int data = 0;
			while ((data = fis.read()) != -1) {
				fos.write(data);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * 3. 하위 디렉터리까지 복사하기 위한 메소드 입니다.
	 * @param sourceF 복제할 폴더
	 * @param targetF 이동할 폴더
	 */
	public static void copyFolder(File sourceF, File targetF){
		// mkdir creates only the last path level, so the parent of targetF must already exist.
		targetF.mkdir();
		File[] source_files = sourceF.listFiles();

		for(File file : source_files){
			File target = new File(targetF.getAbsolutePath() + File.separator + file.getName());
			if(file.isDirectory()){
				target.mkdir();
				// The call recurses into subfolders. The mkdir inside it repeats the one on the
				// line above and simply returns false.
				copyFolder(file, target);
			} else {
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {
					fis = new FileInputStream(file);
					// An existing target file is truncated and overwritten.
					fos = new FileOutputStream(target) ;
					byte[] b = new byte[4096];
					int cnt = 0;

					while((cnt=fis.read(b)) != -1){
						fos.write(b, 0, cnt);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						fis.close();
						fos.close();
					} catch (Exception e2) {	}
				}
			}
		}
	}

}
