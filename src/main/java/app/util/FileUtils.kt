/*
 * Provides file helpers that copy one regular file byte by byte, delete a single file or a path
 * string while leaving directories alone, and hand a file to another app through an intent.
 * copyFile and deleteFile report their outcome as a Boolean instead of throwing, and deletePath
 * only screens its input before delegating to deleteFile. openFile picks a MIME type by running a
 * chain of StringMatchers checks on the file's string form, falling back to a default type, and
 * then starts an activity from the given Context.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.Logger
import app.match.StringMatchers
import app.text.StringLookup
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Stateless singleton: the methods share no fields, so they can be called in any order.
 */
object FileUtils {

  /**
   * Lets Java callers write FileUtils.copyFile directly; the other methods lack this annotation
   * and need FileUtils.INSTANCE from Java.
   */
  @JvmStatic
  fun copyFile( src: File, dest: File, overWrite: Boolean ): Boolean {
    try {
      // Only an existing, readable, regular file gets past this check; a directory or a missing
      // source returns false without touching dest.
      if ( src.exists() && src.canRead() && src.isFile ) {
        // コピー先ディレクトリ作成
        if( dest.parentFile.exists().not() ) {
          // mkdir creates only the last level of the parent path, so missing ancestors above it
          // are not created here.
          dest.parentFile.mkdir()
        }

        // With overWrite set, an existing dest is removed first; without it, the method returns
        // false and dest keeps its old content.
        if ( dest.exists() && overWrite ) {
          // コピー先ファイルの削除
          dest.delete()
        } else if ( dest.exists() ) {
          return false
        }

        // 元ファイルの読み込み
        val fin = FileInputStream( src )

        // コピー先ファイルの書き込み
        val fot = FileOutputStream( dest )
        // Copies in 1024-byte chunks, so a 2500-byte source is written as 1024, 1024 and then 452
        // bytes.
        val buf = ByteArray( 1024 )
        while ( true ) {
          val len = fin.read( buf )
          // read returns -1 at end of stream, which ends the loop; a return of 0 also stops it.
          if ( len <= 0 ) {
            break
          }
          fot.write( buf, 0, len )
        }

        // Closing the output stream flushes the remaining bytes to dest.
        fot.close()
        fin.close()
      } else {
        // コピーできるファイルがないので何もしない
        return false
      }
    } catch ( e: Exception ) {
      // Builds the log text from StringLookup fragments placed around both absolute paths, so the
      // log names the pair that failed.
      val msg = StringLookup.lookup( "", "" ) + src.absolutePath +
        StringLookup.lookup( "", "" ) + dest.absolutePath +
        StringLookup.lookup( "", "" )
      Logger.error( StringLookup.lookup( "", "" ), msg, e )
      return false
    }

    // Reached only after the whole source has been written and both streams are closed.
    return true
  }

  /**
   * A null file returns false, a missing file returns true as if already deleted, a directory
   * returns false, and a regular file returns the result of File.delete.
   */
  fun deleteFile( file: File? ): Boolean {
    if ( file != null ) {
      if ( file.exists() ) {
        return if ( file.isFile ) {
          file.delete()
        } else {
          //ディレクトリを削除しない
          false
        }
      } else {
        // ファイルが存在しないので何もしない
        return true
      }
    } else {
      return false
    }
  }

  fun deletePath( path: String? ): Boolean {
    // Blank strings such as "  " return false here instead of being turned into a File.
    if ( path== null || path.isNullOrBlank() ) {
      return false
    }

    // Delegates, so a directory path returns false and a missing path returns true.
    return deleteFile( File( path ) )
  }

  fun openFile( context: Context, url: File ) {
    // Uri.fromFile builds a file-scheme Uri from the file's absolute path.
    val uri: Uri = Uri.fromFile( url )

    // The intent action string comes from StringLookup.
    val intent = Intent( StringLookup.lookup( "", "" ) )
    // ファイル名に含まれる拡張子で種類を決める
    if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else if( StringMatchers.matches( "", "", url.toString(), "", "", url.toString(), false, 2, null ) ) {
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    } else {
      // その他のファイル
      intent.setDataAndType( uri, StringLookup.lookup( "", "" ) )
    }

    // Starting an activity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
    // openFile returns nothing, so the caller cannot tell whether any app actually opened the
    // file.
    try {
      context.startActivity( intent )
    } catch( e:Exception ) {
      // 標準アプリが無ければエラーは無視だけにする
    }
  }
}
